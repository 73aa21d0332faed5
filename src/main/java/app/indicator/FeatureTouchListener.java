/*
 * Gives a touched card a press animation. ACTION_DOWN starts the grow animation, and ACTION_UP or
 * ACTION_CANCEL starts the shrink-back one. Only ACTION_UP then calls performClick, on the stored
 * ToolsGridView rather than on the touched view.
 */
package app.indicator;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import ora.browser.common.ui.view.ToolsGridView;

/**
 * Touch listener for feature cards that plays scale animations and
 * fires {@link ToolsGridView#performClick} on UP.
 */
public final class FeatureTouchListener implements View.OnTouchListener {
    private final ToolsGridView gridView;

    public FeatureTouchListener(ToolsGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ToolsGridView toolsGridView = gridView;
        toolsGridView.getClass();
        int action = event.getAction();
        // Other actions are ignored.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                Animation loadAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.resize_feature_back_from_bigger);
                view.startAnimation(loadAnimation);
                // A cancelled gesture animates back without clicking.
                if (action == MotionEvent.ACTION_UP) {
                    toolsGridView.performClick();
                }
            }
        } else {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.resize_feature_bigger));
        }
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs after this listener.
        return false;
    }
}
