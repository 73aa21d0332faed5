package app.ui2;

import android.view.View;

import app.core3.Logger2;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {

    public final View view;

    /**
     * Shows {@code view} while the scrolled view is scrolled down more than 20 pixels, hides it otherwise.
     */
    public ScrollVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        Logger2 log = ToolsFragment.log;
        // Only the vertical position counts. At 20 pixels or less the view becomes GONE and
        // takes no layout space.
        view.setVisibility(y > 20 ? View.VISIBLE : View.GONE);
    }

}
