package io.bidmachine.media3.exoplayer;

import android.view.View;

import app.browser.web.IncognitoTabsFragment;

/**
 * The app's own step (not the player library's), posted on a list after its data is laid out.
 * 1: the incognito tab list is shown with the current tab centred, as ScrollToTabRunnable does
 * for the normal tabs.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int position;
    public final int type;

    public a_2(Object target, int position, int type) {
        this.target = target;
        this.position = position;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type != 1) {
            throw new IllegalStateException("a_2 case " + type + " is not written here");
        }
        IncognitoTabsFragment fragment = (IncognitoTabsFragment) target;
        fragment.recyclerView.setVisibility(View.VISIBLE);
        View childAt = fragment.recyclerView.getChildAt(0);
        if (childAt != null) {
            fragment.layoutManager.scrollToPositionWithOffset(position,
                    (fragment.recyclerView.getHeight() - childAt.getHeight()) / 2);
        } else {
            fragment.recyclerView.scrollToPosition(position);
        }
    }
}
