/*
 * Selection adapter over a list of PackageName objects, where selection state lives in the
 * selectedApps set rather than on the apps themselves. A row tap checks the position and passes it
 * to the inherited onItemClicked, and toggleSelection flips one position's membership in the set.
 * A bind carrying SELECTION_PAYLOAD redraws only the lock icon, while any other bind also reloads
 * the app icon and label. Stable ids are enabled and come from the package name's hash.
 */
package app.applock.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.packages.PackageName;
import app.selection.BaseSelectionAdapter;

import browser.web.file.ora.R;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import android.view.LayoutInflater;

/**
 * Adapter that shows a list of apps that could be locked/unlocked.
 */
public final class SelectableAppsAdapter
    extends BaseSelectionAdapter<RecyclerView.ViewHolder> {

    ////////////////
    // Constants. //
    ////////////////

    public static final int
        DEFAULT_VALUE = 0;

    //////////////////////
    // Listener types. //
    ////////////////////
    public interface SelectionListener {

    }

    ////////////////////
    // Inner classes. //
    ///////////////////
    public final class SelectableAppHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        public final ImageView icon;

        public final ImageView checkBox;

        public final TextView title;

        public SelectableAppHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.checkBox = (ImageView) view.findViewById(R.id.iv_select);
            this.title = (TextView) view.findViewById(R.id.tv_name);
            // The whole row is the click target, not just the lock icon.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored for NO_POSITION, for positions past the end, and when no listener
            // is set.
            final int position = this.getBindingAdapterPosition();
            if (position >= 0) {
                if (position < getItemCount() && SelectableAppsAdapter.this.listener != null) {
                    var app = apps.get(position);
                    onItemClicked(position);
                }
            }
        }
    }

    //////////////////////
    // Listener fields. //
    /////////////////////

    public SelectionListener listener;

    /////////////////////
    // Regular fields. //
    /////////////////////

    public List<PackageName> apps;

    public final FragmentActivity fragment;

    /**
     * Membership follows PackageName's equals and hashCode, so a selection survives reordering of
     * apps.
     */
    public final HashSet<PackageName> selectedApps;

    public SelectableAppsAdapter(FragmentActivity fragment) {
        super();
        this.fragment = fragment;
        this.selectedApps = new HashSet<>();
        // This must run before the adapter gets observers, because RecyclerView rejects changing
        // stable-id mode once observers are registered.
        this.setHasStableIds(true);
    }

    /////////////////
    // Utilities. //
    ///////////////

    @Override
    public boolean toggleSelection(int index) {
        // Out-of-range indexes return false without a change; with apps null the count is 0, so
        // every index returns false.
        if ((index < 0) || (index >= this.getItemCount())) {
            return false;
        }
        var item = this.apps.get(index);
        // Removes the app if it is present and adds it otherwise, then reports true for the
        // toggle.
        if (this.selectedApps.contains(item)) {
            this.selectedApps.remove(item);
        } else {
            this.selectedApps.add(item);
        }
        return true;
    }

    /////////////////////////
    // RecyclerView events //
    /////////////////////////

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false);
        return new SelectableAppHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        var holder = (SelectableAppHolder) viewHolder;
        var app = this.apps.get(index);
        // No placeholder is set here, unlike LockedAppsAdapter, so the icon view keeps its
        // previous image until Glide finishes.
        Glide.with(this.fragment)
            .load(app)
            .into(holder.icon);
        int drawable;
        // A selected app shows the lock icon and an unselected one the unlock icon.
        if (selectedApps.contains(app)) {
            drawable = R.drawable.ic_vector_lock;
        } else {
            drawable = R.drawable.ic_vector_unlock;
        }
        holder.checkBox.setImageResource(drawable);
        app.loadLabel(this.fragment);
        holder.title.setText(app.label);
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder viewHolder,
        int index,
        List<Object> payloads) {
        // A selection-only change redraws just the lock icon and skips the icon load and label
        // lookup.
        if (payloads.contains(BaseSelectionAdapter.SELECTION_PAYLOAD)) {

            var holder = (SelectableAppHolder) viewHolder;
            var app = this.apps.get(index);
            int drawable;
            if (selectedApps.contains(app)) {
                drawable = R.drawable.ic_vector_lock;
            } else {
                drawable = R.drawable.ic_vector_unlock;
            }
            holder.checkBox.setImageResource(drawable);
        } else {
            // An empty payload list or any other payload falls back to a full bind.
            this.onBindViewHolder(viewHolder, index);
        }
    }

    @Override
    public long getItemId(int index) {
        var app = this.apps.get(index);
        // Objects.hashCode gives 0 for a null package name instead of throwing.
        return Objects.hashCode(app.packageName);
    }

    @Override
    public int getItemCount() {
        // A null apps list counts as zero rows.
        if (this.apps == null) {
            return 0;
        } else {
            return this.apps.size();
        }
    }
}
