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
    public final void c(View targetView, RecyclerView.SmoothScroller.Action action) {
        int dx;
        // Each axis starts as the sign of k: -1, 0 or 1, and 0 when k is null or that component is
        // 0.
        if(this.k != null && this.k.x != 0.0f){
            dx = this.k.x > 0.0f ? 1 : -1;
        }else{
            dx = 0;
        }

        int dy;
        if(this.k != null && this.k.y != 0.0f){
            dy = this.k.y > 0.0f ? 1 : -1;
        }else{
            dy = 0;
        }

        dx = this.f(dx, targetView);
        dy = this.g(dy, targetView);

        // The straight-line distance is truncated to an int, e.g. dx 30 and dy 40 give 50.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = this.j(distance);
        // No action is issued when j returns 0 or less. The offsets are passed negated.
        if (time > 0) {
            action.b(-dx, -dy, this.i, time);
        }
    }

    @Override
    public final float h(DisplayMetrics displayMetrics) {
        // 2000 divided by screen density, e.g. 5.0 at 400 dpi.
        return 2000f / displayMetrics.densityDpi;
    }

    @Override
    public final int i(int dx) {
        return  this.j(dx);
    }
}
