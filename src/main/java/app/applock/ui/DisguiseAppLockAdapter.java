/*
 * Lists apps that can be disguised, each with an icon, a label and a toggle showing whether
 * disguise is on. The toggle is set only from each AppEntry's enabled flag during binding. A tap
 * does not flip it directly; it asks the host presenter, reached through listener, to enable or
 * disable disguise for that entry. The items list is read on every bind and every click.
 */
package app.applock.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import java.util.List;

import app.lock.ui.DisguiseLockGuideCallbackListener;
import app.packages.AppEntry;
import app.packages.PackageName;
import android.view.LayoutInflater;

public final class DisguiseAppLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cast to DisguiseLockGuideCallbackListener on each tap to reach its activity's presenter;
     * when it is null, taps are ignored.
     */
    public DisguiseSelectionListener listener;
    /**
     * A null list counts as zero rows.
     */
    public List<AppEntry> items;

    public interface DisguiseSelectionListener {
    }

    public final class DisguiseAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView nameView;
        public final ThinkToggleButton toggleButton;

        public DisguiseAppViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            toggleButton = (ThinkToggleButton) itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            int adapterPosition = getBindingAdapterPosition();
            // The bounds check drops taps whose position is NO_POSITION (-1) or lies outside the
            // current list.
            if (adapterPosition >= 0 && adapterPosition < getItemCount()) {
                AppEntry appEntry = items.get(adapterPosition);
                if (listener != null) {
                    // The entry's current flag picks the opposite action, so an enabled entry is
                    // disabled and a disabled one enabled; this handler does not change the toggle
                    // itself.
                    if (appEntry.enabled) {
                        ((DisguiseLockGuideCallbackListener) listener).activity.presenterDelegate.getPresenter().disableDisguise(appEntry);
                    } else {
                        ((DisguiseLockGuideCallbackListener) listener).activity.presenterDelegate.getPresenter().enableDisguise(appEntry);
                    }
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DisguiseAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_disguise_applock, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DisguiseAppViewHolder appViewHolder = (DisguiseAppViewHolder) holder;
        Context context = appViewHolder.itemView.getContext();
        AppEntry appEntry = items.get(position);
        // The label is loaded before it is read, so nameView receives the loaded text.
        appEntry.loadLabel(context);
        appViewHolder.nameView.setText(appEntry.label);
        // The toggle is set from enabled on every bind, so a recycled view never keeps the
        // previous row's state.
        if (appEntry.enabled) {
            appViewHolder.toggleButton.turnOn(false);
        } else {
            appViewHolder.toggleButton.turnOff(false);
        }
        // Glide loads the icon from a PackageName model rather than from a file.
        Glide.with(context).load(new PackageName(appEntry.packageName)).into(appViewHolder.iconView);
    }
}
