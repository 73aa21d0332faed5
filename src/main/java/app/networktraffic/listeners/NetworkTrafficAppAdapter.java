/*
 * RecyclerView adapter for per-app network traffic. refreshList filters appList into visibleList
 * by sortMode (0 mobile bytes, 1 Wi-Fi bytes, 2 total bytes) and sorts it with a comparator chosen
 * for that mode. It then updates the host activity's empty view and notifies the list.
 * onBindViewHolder shows each row's icon, name, bytes and usage bar for the same mode. The stop
 * button opens the app's settings page through AppDetailSettingsClickListener and is enabled only
 * for apps that are not stopped and are allowed to be stopped.
 */
package app.networktraffic.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.uiutil.DateTimeUtils;

import com.bumptech.glide.Glide;

import io.bidmachine.media3.exoplayer.trackselection.k_2;
import io.bidmachine.media3.exoplayer.trackselection.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.NetworkTrafficUsageBarView;

import trafficmodel.AppTrafficInfo;
import android.view.LayoutInflater;

public final class NetworkTrafficAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.b_2 {
    public static final Logger2 LOG = Logger2.create(NetworkTrafficAppAdapter.class);
    /**
     * Source rows; must be set before refreshList, which iterates all of them on every rebuild.
     */
    public List<AppTrafficInfo> appList;
    public final FragmentActivity fragment;
    /**
     * Cast to NetworkTrafficMainActivity here and in AppDetailSettingsClickListener; when it is
     * null, refreshList skips the empty-view update.
     */
    public NetworkTrafficMainListener listener;
    /**
     * Selects the filter, the sort order and the bytes shown: 0 mobile, 1 Wi-Fi, 2 total. Any
     * other value yields an empty list.
     */
    public int sortMode;
    /**
     * Null until the first rebuild, so getItemCount reports 0 before then; afterwards the same
     * list object is cleared and refilled.
     */
    public ArrayList visibleList;

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView appNameText;
        public final Button stopButton;
        public final TextView usedBytesText;
        public final NetworkTrafficUsageBarView usageBar;

        public AppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.stopButton = (Button) view.findViewById(R.id.btn_stop);
            this.appNameText = (TextView) view.findViewById(R.id.tv_app_name);
            this.usageBar = (NetworkTrafficUsageBarView) view.findViewById(R.id.v_usage_bar);
            this.usedBytesText = (TextView) view.findViewById(R.id.tv_used_bytes);
        }
    }

    public interface NetworkTrafficMainListener {
    }

    @Override
    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Rebuilds only when the mode changes or forceRefresh is true. Example: with sortMode 2,
     * refreshList(2, false) returns at once and the rows stay as they were, while refreshList(2,
     * true) rebuilds them.
     */
    public final void refreshList(int sortMode, boolean forceRefresh) {
        if (sortMode == this.sortMode && !forceRefresh) {
            return;
        }
        // The field is assigned before the loop because the filter and the sort below read
        // this.sortMode.
        this.sortMode = sortMode;
        ArrayList current = this.visibleList;
        if (current == null) {
            this.visibleList = new ArrayList();
        } else {
            current.clear();
        }
        // Rows with zero usage for the chosen network are dropped. Example: a row with mobileBytes
        // 0 and wifiBytes 500 shows in mode 1 and is skipped in mode 0. Mode 2 tests totalBytes
        // instead of the sum.
        for (AppTrafficInfo item : this.appList) {
            int currentMode = this.sortMode;
            if (currentMode != 0) {
                if (currentMode != 1) {
                    if (currentMode == 2 && item.totalBytes > 0) {
                        this.visibleList.add(item);
                    }
                } else if (item.wifiBytes > 0) {
                    this.visibleList.add(item);
                }
            } else if (item.mobileBytes > 0) {
                this.visibleList.add(item);
            }
        }
        // Mode 1 sorts by Wi-Fi bytes, largest first, through UsageDescendingComparator; modes 0
        // and 2 use the k_2 and l_2 comparators built with argument 1.
        int currentMode = this.sortMode;
        if (currentMode != 0) {
            if (currentMode != 1) {
                if (currentMode == 2) {
                    l_2 comparator = new l_2(1);
                    Collections.sort(this.visibleList, comparator);
                }
            } else {
                UsageDescendingComparator comparator = new UsageDescendingComparator();
                Collections.sort(this.visibleList, comparator);
            }
        } else {
            k_2 comparator = new k_2(1);
            Collections.sort(this.visibleList, comparator);
        }
        LOG.debug("data prepared for exhibition");
        NetworkTrafficMainListener listener = this.listener;
        if (listener != null) {
            // The empty view is shown only when filtering left no rows, otherwise hidden.
            boolean empty = this.visibleList.isEmpty();
            ((NetworkTrafficMainActivity) listener).emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // A full reset is reported because the list may have changed at every position.
        notifyDataSetChanged();
    }

    /**
     * Starting in mode 2 means the first call with mode 2 needs forceRefresh true to fill the
     * list.
     */
    public NetworkTrafficAppAdapter(FragmentActivity fragment) {
        this.fragment = fragment;
        this.sortMode = 2;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.visibleList;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_network_traffic_app, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String positionMessage = androidx.activity.b_2.a("==> onBindViewHolder, position ", position);
        Logger2 logger = LOG;
        logger.debug(positionMessage);
        AppTrafficInfo item = (AppTrafficInfo) this.visibleList.get(position);
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        boolean canStop = false;
        // Rows whose uid has no package name or no app name are logged and left unbound.
        if (item.packageNames != null && !item.packageNames.isEmpty()) {
            if (item.appNames == null || item.appNames.isEmpty()) {
                logger.error("no available app name for uid: " + item.uid, null);
                return;
            }
            FragmentActivity hostContext = this.fragment;
            // The icon of the first package of the uid; a missing one leaves the placeholder.
            android.graphics.drawable.Drawable appIcon = null;
            try {
                appIcon = hostContext.getPackageManager().getApplicationIcon(item.getPackageName());
            } catch (PackageManager.NameNotFoundException unused) {
            }
            Glide.with(hostContext).load(appIcon).placeholder(R.drawable.ic_vector_default_placeholder).into(appViewHolder.icon);
            CharSequence charSequence = item.appNames.get(0);
            appViewHolder.appNameText.setText(charSequence);
            long usedBytes = 0;
            int usagePercent = 0;
            // Bytes and percent follow the same mode as the filter. Example: in mode 2, a row with
            // mobileBytes 300 and wifiBytes 200 shows 500 bytes with totalPercent; the 500 is the
            // sum of the two fields, not totalBytes.
            int mode = this.sortMode;
            if (mode != 0) {
                if (mode != 1) {
                    if (mode == 2) {
                        usedBytes = item.mobileBytes + item.wifiBytes;
                        usagePercent = item.totalPercent;
                    }
                } else {
                    usedBytes = item.wifiBytes;
                    usagePercent = item.wifiPercent;
                }
            } else {
                usedBytes = item.mobileBytes;
                usagePercent = item.mobilePercent;
            }
            String formatFileSize = DateTimeUtils.formatFileSize(1, usedBytes);
            appViewHolder.usedBytesText.setText(formatFileSize);
            int barMode = this.sortMode;
            long wifiBytes = item.wifiBytes;
            long mobileBytes = item.mobileBytes;
            NetworkTrafficUsageBarView networkTrafficUsageBarView = appViewHolder.usageBar;
            // All four bar fields are assigned before invalidate requests a redraw.
            networkTrafficUsageBarView.percent = usagePercent;
            networkTrafficUsageBarView.mode = barMode;
            networkTrafficUsageBarView.wifiBytes = wifiBytes;
            networkTrafficUsageBarView.mobileBytes = mobileBytes;
            networkTrafficUsageBarView.invalidate();
            String packageName = item.getPackageName();
            // 0x200000 is ApplicationInfo.FLAG_STOPPED: apps that are already stopped keep the button disabled
            boolean stopped = false;
            try {
                stopped = (hostContext.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException unused) {
            }
            // The stopped check runs on every bind and is not cached; a package that is not found
            // counts as not stopped.
            if (!stopped) {
                Context applicationContext = hostContext.getApplicationContext();
                // canStop is computed once per row and cached on the item. It is false when the
                // package list includes com.android.vending, when the first package name contains
                // the filtered substring, or when AndroidUtils.isSystemApp reports a system app.
                if (!item.canStopResolved) {
                    String appPackageName = item.getPackageName();
                    List<String> packageNames = item.packageNames;
                    item.canStop = packageNames != null && !packageNames.contains("com.android.vending")
                            && !appPackageName.toLowerCase().contains("google")
                            && !AndroidUtils.isSystemApp(applicationContext, appPackageName);
                    item.canStopResolved = true;
                }
                if (item.canStop) {
                    canStop = true;
                }
            }
            Button button = appViewHolder.stopButton;
            // A new listener is attached on each bind, so a recycled holder always acts on its
            // current item; while disabled, the button delivers no clicks.
            button.setEnabled(canStop);
            button.setOnClickListener(new AppDetailSettingsClickListener(this, item));
            return;
        }
        // Reached when packageNames is null or empty.
        logger.error("no available package name for uid: " + item.uid, null);
    }
}
