/*
 * Shows a searchable list of PackageKey entries, each row with an icon, a title and a switch.
 * appList is the full source list. The nested filter builds a subset from it, on the background
 * thread Android's Filter uses, and publishes that subset into filteredList, which item counts,
 * ids and binding all read. Until a filter pass has published, filteredList stays null and the
 * list has no rows. Taps on a row's switch reach the settings screen's presenter through the
 * listener. Taps elsewhere on a row may show the package name in a toast.
 */
package telsara;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import app.util.CleanTimeStore;


import io.bidmachine.ads.networks.gam_dynamic.k_2;

import java.util.ArrayList;
import java.util.List;

import app.packages2.PackageKey;

import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

import app.telsara.contract.TelsaRaSettingsFragment;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public interface AppSwitchListener {
    }

    @NonNull
    public final Activity activity;
    /**
     * Switch taps do nothing while this is null; when set, onClick casts it to k_2 and reads its
     * field a as the settings activity.
     */
    public AppSwitchListener listener;
    /**
     * While false, every switch is bound unchecked and switch taps are ignored, whatever the
     * entries hold.
     */
    public boolean switchEnabled = false;
    public List<PackageKey> appList;
    /**
     * This is the subset actually displayed; positions in every callback index into this list, not
     * appList.
     */
    public List<PackageKey> filteredList;
    public final AppListFilter filter;

    public AppListAdapter(@NonNull Activity activity) {
        this.activity = activity;
        this.filter = new AppListFilter(this);
        // Ids come from each packageName's hashCode in getItemId, so two entries with the same
        // package name would share an id.
        setHasStableIds(true);
    }

    public static final class AppListFilter extends Filter {

        private final AppListAdapter adapter;

        public AppListFilter(AppListAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();

            // A null or empty source gives count 0, which publishResults turns into a fresh empty
            // list.
            if ((adapter.appList == null) || adapter.appList.isEmpty()) {
                results.values = null;
                results.count = 0;
                return results;
            }

            // An empty query publishes appList itself, so both fields then refer to the same list
            // instance.
            if (TextUtils.isEmpty(constraint)) {
                results.values = adapter.appList;
                results.count = adapter.appList.size();
                return results;
            }

            final List<PackageKey> list = new ArrayList<>();
            for (PackageKey item : adapter.appList) {
                // Entries without a title can never match a non-empty query.
                if (TextUtils.isEmpty(item.title)) {
                    continue;
                }

                // Case-insensitive substring match: for example, query "cam" matches the title "My
                // Camera" because "my camera" contains "cam".
                if (item.title.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    list.add(item);
                }
            }
            final int size = list.size();
            results.values = list;
            results.count = size;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // A count of 0 yields a new empty list instead of null, so getItemCount returns 0 and
            // binding never reads a null list.
            final List<PackageKey> list = (results.count <= 0)
                    ? new ArrayList<>() : (List<PackageKey>)results.values;
            adapter.filteredList = list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return filteredList == null ? 0 : filteredList.size();
    }

    @Override
    public long getItemId(int position) {
        return filteredList.get(position).packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final AppViewHolder holder = (AppViewHolder)viewHolder;
        final PackageKey appInfo = filteredList.get(position);

        // The PackageKey itself is handed to Glide as the model to load the icon from.
        Glide.with(activity).load(appInfo).into(holder.icon);

        holder.name.setText(appInfo.title);
        if (switchEnabled) {
            // The switch is checked only when the entry's rank is exactly 1.
            holder.interceptSwitch.setChecked(appInfo.rank == 1);
        } else {
            holder.interceptSwitch.setChecked(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_clean_app, parent, false);
        return new AppViewHolder(view);
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView icon;
        public final TextView name;
        public final SwitchCompat interceptSwitch;

        public AppViewHolder(@NonNull final View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            interceptSwitch = itemView.findViewById(R.id.sw_intercept);

            // The switch and the whole row share one listener; onClick tells them apart by view
            // id.
            interceptSwitch.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.sw_intercept) {
                // The range check skips taps while the position is unknown (-1) or no longer
                // inside filteredList after a new filter result.
                final int pos = getBindingAdapterPosition();
                if ((listener != null) && switchEnabled && (pos >= 0) && (pos < getItemCount())) {
                    final AppSwitchListener listener = AppListAdapter.this.listener;
                    final PackageKey appInfo = filteredList.get(pos);
                    // The listener holds the settings screen that owns the presenter
                    final TelsaRaSettingsActivity settingsActivity =
                            (TelsaRaSettingsActivity) ((k_2)listener).a;
                    // After the presenter handles the entry, every row is rebound, so each switch
                    // is set again from its entry's current rank.
                    settingsActivity.presenterHolder.getPresenter()
                            .toggleInterceptType(appInfo);
                    notifyDataSetChanged();
                }

            } else {
                final int pos = getBindingAdapterPosition();
                // A row tap shows the package name only when CleanTimeStore.isEnabled reports true
                // for this activity.
                if (CleanTimeStore.isEnabled(activity) && (pos >= 0) && (pos < getItemCount())) {
                    Toast.makeText(activity, filteredList.get(pos).packageName, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
