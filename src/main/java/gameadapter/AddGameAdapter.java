package gameadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.launcher.LaunchableApp;
import browser.web.file.ora.R;
import gamelisteners.AddGameItemListener;

/** The apps that can be added to the game box; each row has an add button. */
public final class AddGameAdapter extends RecyclerView.Adapter<AddGameAdapter.ViewHolder> {
    public Activity activity;
    public ArrayList<LaunchableApp> apps;
    public AddGameItemListener listener;

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        LaunchableApp app = apps.get(position);
        return (app.packageName + "/" + app.activityName).hashCode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LaunchableApp app = apps.get(position);
        holder.nameView.setText(app.getLabel(holder.itemView.getContext()));
        Glide.with(holder.iconView.getContext()).load(app).into(holder.iconView);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            itemView.findViewById(R.id.btn_action).setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position >= 0 && position < getItemCount()) {
                    listener.onAddClicked(apps.get(position));
                }
            });
        }
    }
}
