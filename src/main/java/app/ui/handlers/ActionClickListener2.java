/*
 * Routes one click to one of six actions, chosen by the int given at construction: 0 forwards to a
 * lock view's callback, 1 pins a home-screen shortcut for a selected file, 2 scrolls a news list
 * to the top, 3 asks for all-files access, 4 restarts a network speed test, and any other value
 * toggles selection of a whole photo recycle-bin group. In each case the target object is cast to
 * the type that case expects, so a listener built with a mismatched target and type throws
 * ClassCastException on its first click.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.thvideoplayer.activity.LockView;

import app.dispatch2.MultiTaskRunnable;
import app.interstitial.ShortcutHelper;
import app.util.AllFilesAccessHelper;
import analytics.AnalyticsTracker;
import ui.appmanager.AppListFragment;
import news.NewsShowFragment;
import file.browser.FileIconUtils;
import model.FileItem;
import chart.SpeedChartHelper;
import chart.Series;
import chart.SeriesSet;
import recyclebin.AlvaVelRecycleBinAdapter;
import photomodel.PhotoRecycleBinGroup;
import photomodel.PhotoRecycleBinItem;

import java.util.HashSet;
import java.util.List;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final Object target;
    /**
     * Selects the switch case in onClick; every value above 4 falls through to the recycle-bin
     * group branch.
     */
    public final int type;
    public ActionClickListener2(Object target, int type) { this.target = target; this.type = type; }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                LockView lockView = (LockView)this.target;
                LockView.LockViewCallback callback = lockView.callback;
                if (callback != null) {
                    callback.onLockClicked();
                }

                return;
            }
            case 1: {
                FileViewActivity.MoreOperationDialogFragment fileActionDialogFragment = (FileViewActivity.MoreOperationDialogFragment) this.target;

                FileViewActivity activity = (FileViewActivity)fileActionDialogFragment.getActivity();
                if (activity != null) {
                    // Takes whichever selected item the set's stream yields first; with nothing
                    // selected no shortcut is made, but the dialog still closes.
                    FileItem fileItem = activity.adapter.selectedItems

                            .stream().findFirst().orElse(null);
                    if (fileItem != null) {
                        String path = fileItem.path;
                        int iconRes = FileIconUtils.getFileIconRes(path);
                        // The path fills both of the first two string slots, and the icon is
                        // chosen from the path, so the shortcut's icon follows the file type.
                        ShortcutHelper.createShortcut(activity, path, path, fileItem.file.getName(), iconRes);
                    }

                    fileActionDialogFragment.dismissSafely(activity);
                }

                return;
            }
            case 2: {
                NewsShowFragment newsShowFragment = (NewsShowFragment)this.target;
                newsShowFragment.newsList.scrollToPosition(0);
                newsShowFragment.scrollToTopButton.hide();
                return;
            }
            case 3: {
                AppListFragment appListFragment = (AppListFragment)this.target;

                FragmentActivity hostActivity = appListFragment.getActivity();
                // The instanceof test also rejects a null host, so a fragment without an activity
                // ignores the click.
                if (hostActivity instanceof AppManagerActivity) {
                    AppManagerActivity activity = (AppManagerActivity) hostActivity;
                    activity.getClass();

                    AllFilesAccessHelper.requestAllFilesAccess(activity);
                }

                return;
            }
            case 4: {
                NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity)this.target;

                AnalyticsTracker.getInstance().trackEvent("ACT_NetworkSpeedTestRestart", null);
                activity.gaugeView.setVisibility(View.VISIBLE);

                activity.errorText.setVisibility(View.GONE);
                activity.gaugeView.resetPointer();
                activity.downloadSpeedText.setText("- -");
                activity.uploadSpeedText.setText("- -");

                // The chart goes back to its starting state: entries count again from index 1, the
                // maximum resets to 100, and old series are cleared and the change is announced
                // before new ones are built.
                SpeedChartHelper chartHelper = activity.chartHelper;
                chartHelper.entryIndex = 1;
                chartHelper.maxValue = 100.0F;
                SeriesSet seriesSet = chartHelper.seriesSet;
                List seriesList = seriesSet.seriesList;
                if (seriesList != null) {
                    seriesList.clear();
                }

                seriesSet.notifyDataChanged();
                // Download and then upload series are recreated, and calcMinMax computes each
                // one's range before it joins the list.
                Series downloadSeries = chartHelper.createSeries(SpeedChartHelper.Kind.DOWNLOAD);
                chartHelper.downloadSeries = downloadSeries;
                SeriesSet downloadSet = chartHelper.seriesSet;
                downloadSet.calcMinMax(downloadSeries);
                downloadSet.seriesList.add(downloadSeries);
                Series uploadSeries = chartHelper.createSeries(SpeedChartHelper.Kind.UPLOAD);
                chartHelper.uploadSeries = uploadSeries;
                SeriesSet uploadSet = chartHelper.seriesSet;
                uploadSet.calcMinMax(uploadSeries);
                uploadSet.seriesList.add(uploadSeries);
                activity.lottieContainer.setVisibility(View.GONE);
                // The test starts only after the display reset above, and a MultiTaskRunnable with
                // task 3 is posted one second later on the activity's handler.
                activity.presenterDelegate.getPresenter().startTest();
                activity.handler.postDelayed(new MultiTaskRunnable(activity, 3), 1000L);
                return;
            }
            default: {
                AlvaVelRecycleBinAdapter.GroupViewHolder groupViewHolder = (AlvaVelRecycleBinAdapter.GroupViewHolder)this.target;
                int position = groupViewHolder.getBindingAdapterPosition();

                AlvaVelRecycleBinAdapter adapter = (AlvaVelRecycleBinAdapter) groupViewHolder.getBindingAdapter();
                // The flat adapter position is mapped to its group through expandableList; when
                // the group is null the click does nothing.
                PhotoRecycleBinGroup group = (PhotoRecycleBinGroup) adapter.getGroup(adapter.expandableList.getUnflattenedPosition(position));
                if (group != null) {
                    HashSet<PhotoRecycleBinItem> selectedItems = group.selectedItems;
                    int size = selectedItems.size();
                    List<PhotoRecycleBinItem> items = group.items;
                    // Works as a select-all toggle: with 5 items and 3 selected, all 5 are added;
                    // with 5 of 5 selected, the set is cleared.
                    if (size >= items.size()) {
                        selectedItems.clear();
                    } else {
                        selectedItems.addAll(items);
                    }
                    int itemCount = position + 1;
                    // Rows are refreshed from the group row onward with payload 1, and then the
                    // action buttons are updated to match the new selection.
                    adapter.notifyItemRangeChanged(position, itemCount + items.size(), 1);
                    adapter.updateActionButtons();
                }

                return;
            }
        }
    }
}
