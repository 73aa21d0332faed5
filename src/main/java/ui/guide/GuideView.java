/*
 * Holds the shared state of the guide animation. This covers the views the animators move and
 * fade, a scale factor for hand offsets, the running flag checked before each loop starts, and the
 * current first-half AnimatorSet. The constructor sets none of these fields, so they must be
 * assigned before GuideAnimationStarter runs.
 */
package ui.guide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

public final class GuideView extends RelativeLayout {
    public View labelView;
    public RippleView rippleView;
    public ToggleView toggleView;
    public View panelView;
    public ImageView handView;
    public float scale;
    public boolean running;
    public AnimatorSet animatorSet;

    public GuideView(Context context) {
        super(context);
    }
}
