package guide;

import android.view.View;

import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;

/** Buttons of the video player guide; the kind says which one. */
public final class GuideActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public GuideActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Close button of the player guide: leaves the guide unfinished.
                ((GuideActivity) target).finish();
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
