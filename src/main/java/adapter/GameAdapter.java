package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.launcher.LaunchableApp;
import app.ui.ViewActionClickListener;
import browser.web.file.ora.R;

/**
 * The games of the game box. A tap starts the game through the boost screen
 * (ViewActionClickListener type 4); a long press asks whether to remove it.
 */
public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    /** Implemented by the screen the list belongs to. */
    public interface ItemListener {
        void onItemLongClick(LaunchableApp app);
    }

    public List<LaunchableApp> apps;
    public ItemListener listener;

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LaunchableApp app = apps.get(position);
        holder.nameView.setText(app.getLabel(holder.itemView.getContext()));
        Glide.with(holder.iconView.getContext()).load(app).into(holder.iconView);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_INT = 0;
        public final GameAdapter adapter;
        public final ImageView iconView;
        public final TextView nameView;

        public ViewHolder(GameAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            itemView.setOnClickListener(new ViewActionClickListener(this, 4));
            itemView.setOnLongClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (adapter.listener == null || position < 0 || position >= adapter.getItemCount()) {
                    return false;
                }
                adapter.listener.onItemLongClick(adapter.apps.get(position));
                return true;
            });
        }
    }
}
