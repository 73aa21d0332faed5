package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a top bar out of the way while the page below (a NestedWebView) scrolls down, and back
 * while it scrolls up. Only bars that are NestedTopBarListeners move.
 */
public class NestedTopBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    /** Marks a view that this behavior may move. */
    public interface NestedTopBarListener {
    }

    public NestedTopBarLayoutBehavior() {
    }

    public NestedTopBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
                                       @NonNull View directTarget, @NonNull View target, int axes, int type) {
        return child instanceof NestedTopBarListener && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        float translation = child.getTranslationY() - dy;
        // The bar moves between fully shown (0) and fully hidden (minus its height).
        translation = Math.max(-child.getHeight(), Math.min(0.0f, translation));
        child.setTranslationY(translation);
    }
}
