/*
 * Editor action handler for a title bar search field: on the search action or an Enter key it
 * clears focus, hands the text to the title bar's search listener, and hides the soft keyboard.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarEditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final TitleBar.Item item;

    public TitleBarEditorActionListener(TitleBar titleBar, TitleBar.Item item) {
        this.titleBar = titleBar;
        this.item = item;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TitleBar titleBar = this.titleBar;
        boolean handled = false;
        // event is null for plain IME actions, hence the check before reading its key code.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            TitleBar.Item item = this.item;
            item.searchEditText.clearFocus();
            TitleBar.SearchListener searchListener = titleBar.searchListener;
            if (searchListener != null) {
                searchListener.onSearch(item.searchEditText.getText().toString());
            }
            InputMethodManager inputMethodManager = (InputMethodManager) titleBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(titleBar.getApplicationWindowToken(), 0);
                // Reports handled only when the keyboard service exists; without it the search
                // still ran, but false is returned.
                handled = true;
            }
        }
        return handled;
    }
}
