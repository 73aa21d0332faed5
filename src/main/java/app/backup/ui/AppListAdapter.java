/*
 * Backs the app manager's list of installed apps: it keeps the full list and a filtered visible
 * list, binds each row with install date, size and last-used time, and tracks which packages are
 * checked. The selection is not held here; every read or toggle goes through the store's activity
 * and its selectedPackages set, so the store must be an AppManagerActivity.AppSelectionStore. Rows
 * can be refreshed in part through payload flags. Row clicks open an info sheet with the tapped
 * app's details. Bound positions and package names are tracked both ways so each package maps to
 * at most one position.
 */
package app.backup.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.device.SizeFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.uiutil.DateTimeUtils;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.common.ui.view.ImageCheckBox;

import storage.AppStorageStats;
import cache.ContentEvents;

import model.AppInfo;

import app.ui.listener4.DelegatingListener;

import ui.appmanager.AppListFragment;
import android.view.LayoutInflater;

public final class AppListAdapter extends recycler.BaseRecyclerAdapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyAware, Filterable {
    /**
     * Both the adapter's text lookups and the row click path go through this activity.
     */
    public final FragmentActivity activity;
    public final int tabType;
    public final SelectionStore selectionStore;
    /**
     * The unfiltered source list; searches always run over it, never over visibleApps.
     */
    public List<AppInfo> allApps;
    public List<AppInfo> visibleApps;
    /**
     * These two maps are kept as inverses of each other by onBindViewHolder, and setAppList clears
     * them because positions from an old list no longer mean anything.
     */
    public final SparseArray<String> positionToPackage;
    public final HashMap<String, Integer> packageToPosition;

    public boolean loaded;
    public boolean hasUsageAccess;
    public ItemClickListener itemClickListener;
    public long minInstallTime;

    /**
     * Search runs in two steps: performFiltering builds the result off the main thread, and
     * publishResults swaps it in on the main thread. Matching lower-cases both sides and checks
     * for a substring in appName or shortName. For example, "cam" matches an app named "Camera".
     * Apps with a null appName or shortName never match a non-empty search.
     */
    public final Filter appFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            final List<AppInfo> allApps = AppListAdapter.this.allApps;
            if (TextUtils.isEmpty(constraint)) {
                // An empty constraint hands back the allApps list itself rather than a copy.
                results.values = allApps;
                results.count = allApps != null ? allApps.size() : 0;
            } else {
                String searchKey = constraint.toString().toLowerCase();
                ArrayList<AppInfo> searchApps = new ArrayList<>();
                Iterator<AppInfo> iterator = allApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo appInfo = iterator.next();
                    if (appInfo.appName != null && appInfo.shortName != null) {
                        if (appInfo.appName.toLowerCase().contains(searchKey) || appInfo.shortName.toLowerCase().contains(searchKey)) {
                            searchApps.add(appInfo);
                        }
                    }
                }
                results.values = searchApps;
                results.count = searchApps.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count gets a fresh empty list rather than the result object's values.
            if (results.count <= 0) {
                visibleApps = new ArrayList<>();
            } else {
                visibleApps = (ArrayList) results.values;
            }
            notifyDataSetChanged();
        }
    };

    public interface SelectionStore {
    }

    public interface ItemClickListener {
    }

    public AppListAdapter(FragmentActivity activity, SelectionStore selectionStore, int tabType) {
        this.loaded = true;
        this.hasUsageAccess = true;
        this.minInstallTime = 0;
        this.activity = activity;
        this.selectionStore = selectionStore;
        this.tabType = tabType;
        this.allApps = new ArrayList<>();
        this.visibleApps = new ArrayList<>();
        setHasStableIds(true);
        this.positionToPackage = new SparseArray<>();
        this.packageToPosition = new HashMap<>();
    }

    /**
     * Flips the package at the given visible index in or out of the selection and returns true. It
     * returns false when there are no visible rows or the index is negative. The index must also
     * be below getItemCount.
     */
    @Override
    public final boolean toggleChecked(int index) {
        List<AppInfo> list;
        if ((list = this.visibleApps) == null || list.isEmpty()) {
            return false;
        }
        if (index < 0) {
            return false;
        }
        AppInfo appInfo = this.visibleApps.get(index);
        String pkgName = appInfo.packageName;
        AppManagerActivity.AppSelectionStore store = (AppManagerActivity.AppSelectionStore) this.selectionStore;
        if (store.activity.selectedPackages.contains(pkgName)) {
            store.activity.selectedPackages.remove(appInfo.packageName);
        } else {
            store.activity.selectedPackages.add(appInfo.packageName);
        }
        return true;
    }

    /**
     * A null list becomes an empty one. visibleApps gets its own copy so later filtering never
     * changes allApps.
     */
    public final void setAppList(List<AppInfo> list) {
        List<AppInfo> newList = list;
        if (list == null) {
            newList = new ArrayList<>();
        }
        this.allApps = newList;
        this.visibleApps = new ArrayList<>(this.allApps);
        this.positionToPackage.clear();
        this.packageToPosition.clear();
    }

    @Override
    public final Filter getFilter() {
        return this.appFilter;
    }

    @Override
    public final int getItemCount() {
        if (this.visibleApps == null)
            return 0;
        return this.visibleApps.size();
    }

    /**
     * Stable ids come from the package name's hash, so a row keeps its id when filtering or
     * reordering moves it. setHasStableIds(true) in the constructor depends on this.
     */
    @Override
    public final long getItemId(int position) {
        return (long) this.visibleApps.get(position).packageName.hashCode();
    }

    /**
     * The empty state shows only when loaded is false and there are no rows.
     * AppListPagerAdapter.refreshVisibility sets loaded to true while the host is loading, so the
     * empty view stays hidden during a load.
     */
    @Override
    public final boolean isEmpty() {
        return !this.loaded && getItemCount() <= 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        AppInfo appInfo = this.visibleApps.get(position);
        viewHolder.nameView.setText(appInfo.appName);
        long time = appInfo.installTime;
        // Apps installed before 2000 are treated as pre-installed
        if (minInstallTime <= 0) {
            // This branch runs only while minInstallTime is still zero or below, so the cutoff is
            // parsed once in the default time zone and then cached for later binds.
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy" , Locale.US);
            Date date = null;
            try {
                date = dateFormat.parse("01-01-2000");
            } catch (ParseException ignored) {

            }
            long DateMilis = date.getTime();
            this.minInstallTime = DateMilis;
        }
        String dateStr;
        // Install times at or before the cutoff show the pre-installed text instead of a date.
        if (time > this.minInstallTime) {
            dateStr = DateTimeUtils.formatDateWithToday(appInfo.installTime, activity);
        } else {
            dateStr = activity.getString(R.string.pre_installed);
        }
        viewHolder.installDateView.setText(activity.getString(R.string.text_installed_time, dateStr));
        final HashSet selectedPackages = ((AppManagerActivity.AppSelectionStore) this.selectionStore).activity.selectedPackages;
        boolean packageExist = selectedPackages.contains(appInfo.packageName);
        viewHolder.checkBox.setChecked(packageExist);
        if (this.hasUsageAccess) {
            long appSize = AppStorageStats.getInstance().getAppSize(appInfo.packageName);
            // A size of -2 shows the need-permission text in place of a formatted size.
            if (appSize != -2) {
                viewHolder.sizeView.setText(activity.getString(R.string.text_size_used, SizeFormatter.format(1, appSize)));
            } else {
                viewHolder.sizeView.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            }
            long lastUsedTime = ContentEvents.getInstance().getLastUsedTime(appInfo.packageName);
            // A last-used value of -2 shows a placeholder, -1 shows the 30-days-unused text, and
            // any other value is formatted as a date.
            if (lastUsedTime == -2) {
                viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, "--:--:--"));
            } else if (lastUsedTime == -1) {
                viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.text_30_days_unused)));
            } else {
                viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, DateTimeUtils.formatDateWithToday(lastUsedTime, activity)));
            }
        } else {
            viewHolder.sizeView.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.need_permission)));
        }

        Glide.with(viewHolder.icon.getContext()).load(appInfo).into(viewHolder.icon);
        // Before recording the new pairing, any stale link at this position or for this package is
        // dropped. For example, position 3 held "a" and "b" was last at 5, and now 3 binds "b".
        // Then a→3 is removed, 5→b is removed, and 3→b plus b→3 are stored.
        String currentPkgInPos = this.positionToPackage.get(position);
        if (currentPkgInPos != null && Integer.valueOf(position).equals(this.packageToPosition.get(currentPkgInPos))) {
            this.packageToPosition.remove(currentPkgInPos);
        }
        Integer oldPos = this.packageToPosition.get(appInfo.packageName);
        if (oldPos != null && oldPos != position) {
            this.positionToPackage.remove(oldPos);
        }
        this.positionToPackage.remove(position);
        this.positionToPackage.put(position, appInfo.packageName);
        this.packageToPosition.put(appInfo.packageName, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppViewHolder vh = new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_manager_app, parent, false));
        // tabType picks which detail line is raised to full opacity: 1 the install date, 2 the
        // size, 3 the last-used time. Any other value leaves all three as the layout sets them.
        if (this.tabType == 1) {
            vh.installDateView.setAlpha(1);
        } else if (this.tabType == 3) {
            vh.lastUsedView.setAlpha(1);
        } else if (this.tabType == 2) {
            vh.sizeView.setAlpha(1);
        }
        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, the row gets a full bind.
        boolean bindAll = payloads.isEmpty();
        if (bindAll) {
            onBindViewHolder(holder, position);
            return;
        }
        AppViewHolder viewHolder;
        // Payload flags: 1 refreshes the size, 2 the last used time
        int flags = 0;
        // Integer payloads are OR-ed together and others are ignored, so payloads [1, 2] give
        // flags 3 and both fields are refreshed.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                flags |= ((Integer) payload).intValue();
            }
        }
        if ((flags & 1) != 0) {
            AppInfo appInfo = this.visibleApps.get(position);
            viewHolder = (AppViewHolder) holder;
            long appSize = AppStorageStats.getInstance().getAppSize(appInfo.packageName);
            if (appSize != -2) {
                viewHolder.sizeView.setText(activity.getString(R.string.text_size_used, SizeFormatter.format(1, appSize)));
            } else {
                viewHolder.sizeView.setText(activity.getString(R.string.text_size_used, activity.getString(R.string.need_permission)));
            }

        }
        if ((flags & 2) != 0) {
            AppInfo appInfo = this.visibleApps.get(position);
            viewHolder = (AppViewHolder) holder;
            long lastUsedTime = ContentEvents.getInstance().getLastUsedTime(appInfo.packageName);
            if (lastUsedTime == -2) {
                viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, "--:--:--"));
            } else if (lastUsedTime == -1) {
                viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, activity.getString(R.string.text_30_days_unused)));
            } else {
                viewHolder.lastUsedView.setText(activity.getString(R.string.text_last_used_time, DateTimeUtils.formatDateWithToday(lastUsedTime, activity)));
            }
        } else if ((flags & 1) == 0) {
            onBindViewHolder(holder, position);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView nameView;
        public final TextView installDateView;
        public final TextView sizeView;
        public final TextView lastUsedView;
        public final ImageCheckBox checkBox;

        public AppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_app_icon);
            this.nameView = (TextView) view.findViewById(R.id.tv_app_name);
            this.checkBox = (ImageCheckBox) view.findViewById(R.id.cb_app_select);
            this.installDateView = (TextView) view.findViewById(R.id.tv_app_install_date);
            this.lastUsedView = (TextView) view.findViewById(R.id.tv_last_used_time);
            this.sizeView = (TextView) view.findViewById(R.id.tv_app_size);
            // The row and its checkbox share this one listener, and onClick tells them apart by
            // the view that was clicked.
            view.setOnClickListener(this);
            this.checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Object obj = this.checkBox;
            if (v == obj) {
                // A checkbox tap hands the current binding position to onCheckClicked and does not
                // open the info sheet.
                AppListAdapter.this.onCheckClicked(getBindingAdapterPosition());
                return;
            }
            int pos = getBindingAdapterPosition();
            // The range check covers getBindingAdapterPosition returning RecyclerView.NO_POSITION
            // (-1) while the row is being removed or rebound.
            if (AppListAdapter.this.itemClickListener != null && pos >= 0 && pos < AppListAdapter.this.getItemCount()) {
                ItemClickListener listener = AppListAdapter.this.itemClickListener;
                AppInfo appInfo = AppListAdapter.this.visibleApps.get(pos);
                // The listener must be a DelegatingListener whose target is an AppListFragment, or
                // this cast throws.
                AppListFragment me = (AppListFragment)
                        ((DelegatingListener) listener).target;

                AppListFragment.LOG.debug("==> onItemClicked, packageName: " + appInfo.packageName);
                FragmentActivity aov = me.getActivity();
                // The sheet opens only when the fragment is attached to an AppManagerActivity;
                // otherwise the click just logs.
                if (aov instanceof AppManagerActivity) {
                    AppManagerActivity managerActivity = (AppManagerActivity) aov;
                    AppManagerActivity.AppInfoSheet sheet = new AppManagerActivity.AppInfoSheet();
                    Bundle args = new Bundle();
                    args.putString("APP_PKG_NAME", appInfo.packageName);
                    args.putLong("APP_DATE", appInfo.installTime);
                    args.putString("APP_VERSION", appInfo.versionName);
                    args.putString("APP_NAME", appInfo.appName);
                    args.putString("INSTALLER_APP", appInfo.installerPackage);
                    sheet.setArguments(args);
                    sheet.showDialog(managerActivity, "AppInfoDialogFragment");
                }
            }
        }
    }
}
