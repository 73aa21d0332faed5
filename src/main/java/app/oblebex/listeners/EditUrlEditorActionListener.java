/*
 * Submits the URL field when the keyboard sends Done or an Enter key event. It passes the trimmed
 * text, resolved by WebBrowserEditUrlActivity.resolveUrlInput, to the presenter's openUrl.
 */
package app.oblebex.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.mvp.MainView;

import mvp.PresenterHolder;

import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

public final class EditUrlEditorActionListener implements TextView.OnEditorActionListener {
    public final WebBrowserEditUrlActivity activity;

    public EditUrlEditorActionListener(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other action with a null event, or a key other than Enter, returns false so the
        // editor keeps its default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                return false;
            }
        }
        String text = activity.urlInput.getText().toString().trim();
        // Blank input is still reported as handled. showTitle gets the raw trimmed text, not the
        // resolved URL, and only when the presenter is not active.
        if (!TextUtils.isEmpty(text)) {
            PresenterHolder<MainView> presenterHolder = activity.presenterHolder;
            presenterHolder.getPresenter().openUrl(WebBrowserEditUrlActivity.resolveUrlInput(activity, text));
            if (!presenterHolder.getPresenter().isActive()) {
                presenterHolder.getPresenter().showTitle(text);
            }
        }
        return true;
    }
}
