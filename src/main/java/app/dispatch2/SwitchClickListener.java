/*
 * Routes view clicks by a dispatch code fixed at construction, and casts the stored target to the
 * type that code expects. Code 1 schedules a VideoBottomBarView task 200 ms later. Code 2 opens
 * the license upgrade screen and logs an analytics event. Code 3 copies or moves the selected
 * media files, and code 4 toggles select-all on the visible downloads page. Any other code opens
 * the downloads screen from a WebVideoEvents dialog fragment and dismisses it. A target of the
 * wrong type throws ClassCastException only when the click happens.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import browser.web.file.ora.R;

import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.browser.suggest.DownloadListAdapter;
import app.browser.web.WebVideoEvents;
import app.core3.Logger2;
import ui.dialog.MeDialogFragment;
import app.ui.listener.LinkedHashSetSupplier;
import app.ui.listener.ValueExtractFunction;
import contract.MediaView;
import mvp.PresenterHolder;

import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.filebrowser.ui.view.DirectoryPathView;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

/**
 * 按分发码处理点击事件的 OnClickListener。
 */
public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Codes 1 to 4 pick the named branches. Every other value, including 0, reaches the
     * WebVideoEvents branch.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, and nothing checks this before the cast in onClick.
     */
    public final Object target;

    /**
     * 构造 SwitchClickListener。
     *
     * @param target 接收点击的实例。
     * @param kind   分发码。
     */
    public SwitchClickListener(Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(final View v) {
        int caseCode = kind;
        View viewB = v;
        Object ref = target;
        // 0 (InMobi view click) was an SDK internal that no app code creates.
        if (caseCode == 0x1) {
            VideoBottomBarView selfB = (VideoBottomBarView) ref;
            {
                Logger2 logger = VideoBottomBarView.logger;
                // 0xc8L is 200 ms. The new Handler binds to the calling thread's Looper, which for
                // a click callback is the main thread.
                new Handler().postDelayed(new MultiRunnable(selfB, 0x1), 0xc8L);
            }
        } else if (caseCode == 0x2) {
            // Any Context is accepted here, while the other branches each need one specific class.
            Context activity = (Context) ref;
            {
                int CLK_ME_ITEM_LVL = MeDialogFragment.DEFAULT_FLAG;
                AppLicenseUpgradeActivity.start(activity, "EntryProIcon");
                // Logged after the start call, with content set to remove_ads. The fixed string
                // EntryProIcon is what is passed to start.
                AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "remove_ads"));
            }
        } else if (caseCode == 0x3) {
            MediaViewActivity selfC = (MediaViewActivity) ref;
            {
                Logger2 logger = MediaViewActivity.LOG;
                // The action label's text sets the mode. Matching copy_here means copy, otherwise
                // matching move_here means move, and any other text makes the click do nothing.
                boolean selected = selfC.getResources().getString(R.string.copy_here).equals(selfC.actionLabel.getText().toString());

                PresenterHolder<MediaView> presenterHolder = selfC.presenterHolder;

                if (selected) {
                    DirectoryPathView directoryPathView = selfC.pathView;
                    // At the root only a toast is shown, and the paste bar stays visible.
                    if (directoryPathView.atRoot) {
                        Toast.makeText(selfC, R.string.copy_files_inaccessible, Toast.LENGTH_SHORT).show();
                    } else if (directoryPathView.getPath() != null) {
                        MediaView backgroundExecutor = presenterHolder.get();
                        // The copy is handed to the background executor. The action bar is hidden
                        // right after the hand-off.
                        backgroundExecutor.copyFiles((LinkedHashSet<String>) selfC.fileAdapter.selectedItems.stream().map(new ValueExtractFunction()).collect(Collectors.toCollection(new LinkedHashSetSupplier())), selfC.pathView.getPath().location);
                        selfC.pasteBar.setVisibility(View.GONE);
                    }
                } else if (selfC.getResources().getString(R.string.move_here).equals(selfC.actionLabel.getText().toString())) {
                    DirectoryPathView directoryPathView = selfC.pathView;
                    if (directoryPathView.atRoot) {
                        Toast.makeText(selfC, R.string.move_files_inaccessible, Toast.LENGTH_SHORT).show();
                    } else if (directoryPathView.getPath() != null) {
                        MediaView backgroundExecutor2 = presenterHolder.get();
                        // Uses the same conversion of the selection into a set as the copy branch.
                        // The LinkedHashSet keeps the adapter's selection order and drops
                        // duplicate strings.
                        backgroundExecutor2.moveFiles((LinkedHashSet<String>) selfC.fileAdapter.selectedItems.stream().map(new ValueExtractFunction()).collect(Collectors.toCollection(new LinkedHashSetSupplier())), selfC.pathView.getPath().location);
                        selfC.pasteBar.setVisibility(View.GONE);
                    }
                }
            }
        } else if (caseCode == 0x4) {
            WebBrowserDownloadsActivity activity = (WebBrowserDownloadsActivity) ref;
            {
                // Takes the adapter of the fragment on the pager's current page, so only the
                // visible tab is affected.
                DownloadListAdapter downloadListAdapter = activity.pagerAdapter.getFragmentAt(activity.contentPager.getCurrentItem()).adapter;
                boolean isAllSelected = downloadListAdapter.isAllSelected();
                // If everything is selected, the result is nothing selected. Otherwise, including
                // a partial selection, everything becomes selected.
                downloadListAdapter.setAllSelected(!isAllSelected);
            }
        } else {
            WebVideoEvents thizD = (WebVideoEvents) ref;
            {
                Logger2 logger = WebVideoEvents.logger;
                // The downloads screen is started before the dismiss. dismissAllowingStateLoss
                // avoids the exception that a plain dismiss throws once state has been saved.
                thizD.startActivity(new Intent(thizD.getActivity(), WebBrowserDownloadsActivity.class));
                thizD.dismissAllowingStateLoss();
            }
        }
    }
}
