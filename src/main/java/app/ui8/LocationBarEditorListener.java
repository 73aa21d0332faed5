package app.ui8;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import ora.lib.oblebex.ui.view.BrowserLocationBar;

/**
 * The find box already searches as the text changes, so its search key only puts the keyboard
 * away and leaves the matches highlighted.
 */
public final class LocationBarEditorListener implements TextView.OnEditorActionListener {
    public final BrowserLocationBar locationBar;

    public LocationBarEditorListener(BrowserLocationBar locationBar) {
        this.locationBar = locationBar;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE && !enter) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        locationBar.searchEditText.clearFocus();
        return true;
    }
}
