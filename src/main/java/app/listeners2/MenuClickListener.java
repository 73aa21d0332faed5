/*
 * Another click listener dispatched by kind, whose Object target is cast to the class each branch
 * needs. Branches do one of six things: start a purchase through a presenter, forward to a video
 * bar, open the language screen from the Me dialog, finish the add-game screen, request all-files
 * access, or share the selected downloads of the visible tab. Any kind outside 0–5 takes the share
 * branch. Each branch reads only its own target, so the branches share no state.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import browser.web.file.ora.R;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import app.browser.model.DownloadItem;

import app.browser.suggest.DownloadListAdapter;

import app.browser.web.DownloadListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;


import ui.dialog.MeDialogFragment;

import ora.lib.selmemex.ui.activity.AddGameActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;

import app.util.AllFilesAccessHelper;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DemoLicenseUpgradeActivity demoLicenseUpgradeActivity = (DemoLicenseUpgradeActivity) this.target;
                // No purchase starts until a SKU has been chosen; while currentSku is null the tap
                // is a no-op.
                if (demoLicenseUpgradeActivity.currentSku != null) {
                    demoLicenseUpgradeActivity.presenterDelegate.getPresenter().purchase(demoLicenseUpgradeActivity.currentSku);
                }
                return;
            case 1:
                VideoBottomBarView.ActionListener callback = ((VideoBottomBarView) this.target).callback;
                if (callback != null) {
                    VideoBottomBarView.handleButtonClick((VideoBottomBarView) this.target);
                    return;
                }
                return;
            case 2:
                MeDialogFragment meDialogFragment = (MeDialogFragment) this.target;
                FragmentActivity activity = meDialogFragment.getActivity();
                if (activity != null) {
                    // The language screen is started before the dialog is dismissed, and both
                    // happen only while the fragment still has a host activity.
                    meDialogFragment.startActivity(new Intent(activity, ChooseLanguageActivity.class));
                    meDialogFragment.dismissDialog(activity);
                    AnalyticsTracker.getInstance().trackEvent("CLK_MeItem", EventParams.of("content", "language"));
                    return;
                }
                return;
            case 3:
                ((AddGameActivity) this.target).finish();
                return;
            case 4:
                ChristmasSaleActivity christmasSaleActivity = (ChristmasSaleActivity) this.target;
                // With no product loaded, the user goes to the general upgrade screen with the
                // scene "ChristmasSale" and this sale screen closes; otherwise that product is
                // bought directly.
                if (christmasSaleActivity.currentProduct == null) {
                    AppLicenseUpgradeActivity.start(christmasSaleActivity, "ChristmasSale");
                    christmasSaleActivity.finish();
                    return;
                }
                christmasSaleActivity.presenterDelegate.getPresenter().purchase(christmasSaleActivity.currentProduct);
                return;
            case 5:
                NetworkTrafficMainActivity networkTrafficMainActivity = (NetworkTrafficMainActivity) this.target;
                AllFilesAccessHelper.requestAccess(networkTrafficMainActivity);
                return;
            default:
                WebBrowserDownloadsActivity webBrowserDownloadsActivity = (WebBrowserDownloadsActivity) this.target;
                // The fragment for the pager's current page is used, so only the selection in the
                // visible tab is shared.
                DownloadListFragment fragment = webBrowserDownloadsActivity.pagerAdapter.getFragmentAt(webBrowserDownloadsActivity.contentPager.getCurrentItem());
                ArrayList arrayList = new ArrayList();
                DownloadListAdapter downloadListAdapter = fragment.adapter;
                // Iterates a copy of selectedItems made by the ArrayList constructor, so changes
                // to the adapter's selection during the loop do not affect it.
                Iterator<DownloadItem> it = new ArrayList(downloadListAdapter.selectedItems).iterator();
                while (it.hasNext()) {
                    String str = it.next().info.localPath;
                    // Items with an empty path, or whose file is no longer on disk, are skipped,
                    // so the share list can be shorter than the selection or even empty.
                    if (!TextUtils.isEmpty(str) && new File(str).exists()) {
                        Context context = fragment.getContext();
                        StringBuilder sb = new StringBuilder();
                        sb.append(fragment.getContext().getPackageName());
                        // The authority is the package name plus ".fileProvider"; for package
                        // com.example it is "com.example.fileProvider", and
                        // FileProvider.getUriForFile throws if no provider with that authority
                        // covers the file.
                        sb.append(".fileProvider");
                        arrayList.add(FileProvider.getUriForFile(context, sb.toString(), new File(str)));
                    }
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                intent.setType("*/*");
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.title_share_multiple_file)));
                return;
        }
    }
}
