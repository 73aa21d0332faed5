/*
 * Forwards each frame of a ValueAnimator to one of two targets, chosen by the int given at
 * construction. Type 0 fades a CollapsiblePanel's title, header and action views together. Any
 * other type fades the content view of a scan controller. Both branches unbox getAnimatedValue()
 * as a Float, so the animator must produce floats.
 */
package app.ui.listener2;

import android.animation.ValueAnimator;
import android.view.View;

import scan.ScanOverlay;
import scan.StorageScanController;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate, and target must be of the class that branch casts
     * to, or the first frame throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public AlphaUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                CollapsiblePanel collapsiblePanel = (CollapsiblePanel) this.target;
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
                    return;
                }
                return;
            default:
                // Assigning a StorageScanController to ScanOverlay compiles only because the
                // controller is a ScanOverlay; contentView must be non-null here, as it is used
                // without a check.
                ScanOverlay scanOverlay = (StorageScanController) this.target;
                scanOverlay.contentView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
