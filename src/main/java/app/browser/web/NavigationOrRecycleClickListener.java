/*
 * Click listener selected by an action index. Action 0 moves the browser web view forward in
 * history and dismisses the popup. Any other value opens a screen for an album from the album
 * list. To choose that screen, it asks the main activity's presenter whether the album has been
 * operated on.
 */
package app.browser.web;

import android.content.Intent;
import android.view.View;

import app.completed.model.Album;
import dranenia.MainActivityCallback;
import app.uiutil.ListPopupWindow;
import app.fenbevex.adapter.AlbumAdapter;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;

public final class NavigationOrRecycleClickListener implements View.OnClickListener {

    public final Object first,
        second;
    public final int action;

    /**
     * Callers must pair the action with matching objects: a BrowserFragment and a ListPopupWindow
     * for 0, an AlbumAdapter and an Album otherwise.
     */
    public NavigationOrRecycleClickListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0: {
                BrowserFragment browser = (BrowserFragment) first;
                ListPopupWindow popupWindow = (ListPopupWindow) second;
                browser.webView.goForward();
                popupWindow.dismiss();
                break;
            }
            default: {
                AlbumAdapter adapter = (AlbumAdapter) first;
                Album album = (Album) second;
                AlbumAdapter.AlbumListener listener = adapter.listener;
                if (listener == null) {
                    // If the adapter has no listener, no screen is opened.
                    return;
                }
                long albumId = album.getId();
                // Only a MainActivityCallback listener works here, and any other type throws
                // ClassCastException.
                MainActivityCallback callback = (MainActivityCallback) listener;
                FenbeVexMainActivity activity = callback.activity;
                Intent intent;
                // A fully swiped album opens the recycle-bin screen, and any other album
                // opens the operation screen. Both receive the id under "album_id".
                if (activity.presenterDelegate.getPresenter().isAlbumOperated(albumId)) {
                    intent = new Intent(activity, FenbeVexRecycleBinActivity.class);
                } else {
                    intent = new Intent(activity, FenbeVexOperationActivity.class);
                }
                intent.putExtra("album_id", albumId);
                // The activity is started from the main activity held by the callback, not from
                // the clicked view's context.
                activity.startActivity(intent);
            }
        }
    }
}
