package ora.lib.main.ui.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapSmoothScroller extends LinearSmoothScroller {

    public SnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int dx;
        // Each axis starts as the sign of mTargetVector: -1, 0 or 1, and 0 when mTargetVector is
        // null or that component is 0.
        if(this.mTargetVector != null && this.mTargetVector.x != 0.0f){
            dx = this.mTargetVector.x > 0.0f ? 1 : -1;
        }else{
            dx = 0;
        }

        int dy;
        if(this.mTargetVector != null && this.mTargetVector.y != 0.0f){
            dy = this.mTargetVector.y > 0.0f ? 1 : -1;
        }else{
            dy = 0;
        }

        dx = this.calculateDxToMakeVisible(targetView, dx);
        dy = this.calculateDyToMakeVisible(targetView, dy);

        // The straight-line distance is truncated to an int, e.g. dx 30 and dy 40 give 50.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = this.calculateTimeForScrolling(distance);
        // No action is issued when the time is 0 or less. The offsets are passed negated.
        if (time > 0) {
            action.update(-dx, -dy, time, this.mDecelerateInterpolator);
        }
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 2000 divided by screen density, e.g. 5.0 at 400 dpi.
        return 2000f / displayMetrics.densityDpi;
    }

    @Override
    protected final int calculateTimeForDeceleration(int dx) {
        return  this.calculateTimeForScrolling(dx);
    }
}
