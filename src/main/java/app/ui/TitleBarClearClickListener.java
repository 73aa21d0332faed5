/*
 * Click handler for a title bar item's clear button: it empties the search field first, so the
 * title bar's clearSearchClickListener, when set, then receives the click with the field already
 * empty.
 */
package app.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarClearClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final TitleBar.Item item;

    public TitleBarClearClickListener(TitleBar titleBar, TitleBar.Item item) {
        this.titleBar = titleBar;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.item.searchEditText.setText(null);
        View.OnClickListener listener = this.titleBar.clearSearchClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
