package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;
import browser.home.HomeView;
import ora.browser.filebrowser.ui.activity.CastServiceActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;
import jalrivia.ui.AlbumListAdapter;
import ui.compress.AlbumItemListener;
import ui.compress.JalriViaGalleryFragment;

import app.permission.PermissionHelper;
import screenshot.list.ScreenshotAdapter;
import screenshot.model.ScreenshotGroup;
import ora.lib.cysarel.ui.activity.CysaRelActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen or dialog it acts
 * on. Each caller's type has its case here.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public c_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 6:
                // The app diary needs usage access; the result comes back as request 273.
                PermissionHelper.requestUsageStatsAccess((CysaRelActivity) target, 273, true);
                break;
            case 7: {
                // "Not now" on the game box shortcut suggestion: the screen closes if the
                // suggestion came up on leaving it.
                SelmeMexMainActivity.SuggestCreateShortcutDialog dialog = (SelmeMexMainActivity.SuggestCreateShortcutDialog) target;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissSafely(activity);
                    if (dialog.shouldFinishIfCancel) {
                        activity.finish();
                    }
                }
                break;
            }
            case 9: {
                // The screenshot cleaner's select-all row: every screenshot, or none once all are
                // selected.
                ScreenshotAdapter adapter = ((ScreenshotMainActivity) target).adapter;
                boolean selectAll = adapter.getSelectedItems().size() < adapter.allImages.size();
                for (int i = 0; i < adapter.groups.size(); i++) {
                    ScreenshotGroup group = (ScreenshotGroup) adapter.getGroup(i);
                    group.selected.clear();
                    if (selectAll) {
                        group.selected.addAll(group.images);
                    }
                }
                adapter.notifyDataSetChanged();
                adapter.updateSelectionUi();
                break;
            }
            case 5: {
                // The home page's search engine icon: the host lets the user pick the engine.
                HomeView homeView = (HomeView) target;
                if (homeView.itemClickListener != null) {
                    ((BrowserMainActivity.HomeItemClickListener) homeView.itemClickListener).onSearchEngineClicked();
                }
                break;
            }
            case 4:
                // The web cast screen's back arrow.
                ((CastServiceActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 10: {
                // The edit-URL screen's scan button opens the code scanner.
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                activity.startActivity(new android.content.Intent(activity, CodeScanMainActivity.class));
                break;
            }
            case 8: {
                // The album sheet's "recently" row: the photo-compress grid goes back to all
                // photos under its first title, and the sheet closes.
                AlbumListAdapter adapter = (AlbumListAdapter) target;
                if (adapter.listener != null) {
                    JalriViaGalleryFragment.AlbumListSheet sheet = ((AlbumItemListener) adapter.listener).sheet;
                    JalriViaGalleryFragment screen = (JalriViaGalleryFragment) sheet.getParentFragment();
                    if (screen != null) {
                        screen.titleText.setText(R.string.recently);
                        screen.presenterDelegate.getPresenter().refresh();
                        sheet.dismiss();
                    }
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
