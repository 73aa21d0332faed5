/*
 * Handles clicks in the cast file chooser's file list. An item of type 0 is navigated into: its
 * path and file name go onto the activity's path bar, then the list is reloaded and the views
 * refreshed. Any other type first goes through an interstitial ad request, and the item reaches
 * the activity's onFilePicked when the ad closes or fails to show. Selection changes and long
 * clicks do nothing.
 */
package app.ui.listener;

import android.app.Activity;

import model.FileItem;
import app.filebrowser.recent.FileListAdapter;
import app.interstitial.InterstitialAds;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.browser.filebrowser.ui.view.DirectoryPathView;

public final class CastChooseFileCallback implements FileListAdapter.Listener {
    public final CastChooseFileActivity activity;

    @Override
    public final void onSelectionChanged() {
    }

    @Override
    public final void onItemLongClick(FileItem item, int position) {
    }

    public CastChooseFileCallback(CastChooseFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(FileItem item) {
        int type = item.type;
        final CastChooseFileActivity activity = this.activity;
        if (type == 0) {
            DirectoryPathView pathView = activity.directoryPathView;
            String name = item.file.getName();
            String path = item.path;
            // The new PathItem pairs the item's full path with the file's bare name, and it is
            // pushed before reloadFiles and updateViews run.
            pathView.pushPath(new DirectoryPathView.PathItem(path, name));
            activity.reloadFiles();
            activity.updateViews();
        } else {
            InterstitialAds.InterstitialCallback callback = new InterstitialAds.InterstitialCallback() {
                @Override
                public final void onShowed() {
                }

                @Override
                public final void onFailedToShow(Activity activity) {
                    CastChooseFileActivity.onFilePicked(CastChooseFileCallback.this.activity, item);
                }

                @Override
                public final void onClosed() {
                    CastChooseFileActivity.onFilePicked(CastChooseFileCallback.this.activity, item);
                }
            };
            // onShowed does nothing, so when the ad does show, the pick waits for onClosed; it
            // never happens from onShowed.
            InterstitialAds.loadInterstitial(activity, "I_CastPickFile", callback);
        }
    }
}
