/*
 * Applies each frame's Float value from a ValueAnimator as the alpha of a CollapsiblePanel's
 * title, header and action views, skipping any that are null, so the present ones fade together.
 */
package app.ui.listener2;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CollapsiblePanel owner;

    public ViewAlphaUpdateListener(CollapsiblePanel collapsiblePanel) {
        this.owner = collapsiblePanel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CollapsiblePanel collapsiblePanel = this.owner;
        // The animator must produce Float values; any other value type fails this cast on the
        // first frame.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View view = collapsiblePanel.titleView;
        if (view != null) {
            view.setAlpha(floatValue);
        }
        View view2 = collapsiblePanel.headerView;
        if (view2 != null) {
            view2.setAlpha(floatValue);
        }
        View view3 = collapsiblePanel.actionView;
        if (view3 != null) {
            view3.setAlpha(floatValue);
        }
    }
}
