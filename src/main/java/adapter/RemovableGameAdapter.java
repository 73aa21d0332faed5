package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.HashSet;
import java.util.List;

import app.launcher.LaunchableApp;
import browser.web.file.ora.R;

/** The games of the game box with check boxes, to pick the ones to remove. */
public final class RemovableGameAdapter extends SelectableAdapter<RemovableGameAdapter.ViewHolder> {
    /** Implemented by the screen the list belongs to. */
    public interface SelectionListener {
    }

    public Activity activity;
    public List<LaunchableApp> items;
    public HashSet<LaunchableApp> selectedItems;
    public SelectionListener selectionListener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        LaunchableApp app = items.get(position);
        return (app.packageName + "/" + app.activityName).hashCode();
    }

    @Override
    public boolean toggleSelection(int pos) {
        if (items == null || pos < 0 || pos >= items.size()) {
            return false;
        }
        LaunchableApp app = items.get(pos);
        if (!selectedItems.remove(app)) {
            selectedItems.add(app);
        }
        notifyItemChanged(pos);
        notifySelectionChanged();
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_remove_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LaunchableApp app = items.get(position);
        holder.nameView.setText(app.getLabel(holder.itemView.getContext()));
        Glide.with(holder.iconView.getContext()).load(app).into(holder.iconView);
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedItems.contains(app));
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            checkBox = itemView.findViewById(R.id.cb_select);
            // The whole cell toggles, so the check box only shows the state.
            checkBox.setClickable(false);
            itemView.setOnClickListener(v -> toggleSelection(getBindingAdapterPosition()));
        }
    }
}
