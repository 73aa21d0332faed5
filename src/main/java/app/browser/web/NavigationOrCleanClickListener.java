/*
 * Click listener whose meaning depends on an action index. Action 0 sends the browser web view
 * back in history and closes the popup. Any other value asks the album adapter's listener host to
 * confirm cleaning an album again. The two Object fields hold what the chosen action needs and are
 * cast on each click.
 */
package app.browser.web;

import android.view.View;

import browser.web.file.ora.R;

import java.util.Objects;

import app.completed.model.Album;
import dranenia.ConfirmDeleteClickListener;
import dranenia.MainActivityCallback;
import app.uiutil.ListPopupWindow;
import app.fenbevex.adapter.AlbumAdapter;
import app.dialog.BaseDialogFragment;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;

public final class NavigationOrCleanClickListener implements View.OnClickListener {

    public final Object first,
        second;
    public final int action;

    /**
     * Callers must pair the action with matching objects: a BrowserFragment and a ListPopupWindow
     * for 0, an AlbumAdapter and an Album otherwise.
     */
    public NavigationOrCleanClickListener(int action, Object first, Object second) {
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
                browser.webView.goBack();
                popupWindow.dismiss();
                break;
            }
            default: {
                AlbumAdapter adapter = (AlbumAdapter) first;
                Album album = (Album) second;
                AlbumAdapter.AlbumListener listener = adapter.listener;
                // If the adapter has no listener, the click does nothing.
                if (listener != null) {
                    long albumId = album.getId();
                    // The listener is assumed to be a MainActivityCallback, and any other
                    // implementation throws on this cast.
                    MainActivityCallback callback = (MainActivityCallback) listener;
                    FenbeVexMainActivity mainActivity = callback.activity;
                    BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(Objects.requireNonNull(mainActivity));
                    // The dialog is titled with the album's month and asks for confirmation before
                    // cleaning again.
                    builder.title = album.month;
                    builder.setMessage(R.string.clean_again_reminder);
                    // The positive button's listener carries the callback and the album id, so
                    // confirming acts on this album.
                    builder.setPositiveButton(R.string.clean_again, new ConfirmDeleteClickListener(callback, albumId), true);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                }
            }
        }
    }
}
