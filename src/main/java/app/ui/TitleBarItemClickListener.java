/*
 * View click handler that forwards each click, along with the clicked view, to the
 * TitleBar.TitleButton it was built for.
 */
package app.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarItemClickListener implements View.OnClickListener {
    public final TitleBar.TitleButton titleBarItem;

    public TitleBarItemClickListener(TitleBar.TitleButton titleBarItem, TitleBar.ButtonLocation location, int index) {
        this.titleBarItem = titleBarItem;
    }

    public final void onClick(View view) {
        int defaultValue = TitleBar.DEFAULT_VALUE;
        this.titleBarItem.handleClick(view);
    }
}
