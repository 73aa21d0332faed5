/*
 * Feeds each animated integer frame into the owner fragment's dashboard view, updating spaceUsed
 * and its paint color, then requests a redraw. The animator must produce Integer values, or the
 * cast throws.
 */
package app.files.home;

import android.animation.ValueAnimator;
import android.content.Context;

import ora.browser.filebrowser.ui.view.Dashboard;

import compat.ColorResolver;

public final class DashboardAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final FilesFragment owner;
    public final Context context;

    public DashboardAnimListener(FilesFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Integer status = (Integer) animation.getAnimatedValue();
        owner.mDashboardView.spaceUsed = status.intValue();
        // Recolor the dashboard paint for the current storage level.
        owner.mDashboardView.paint.setColor(ColorResolver.getColor(context, Dashboard.getStorageLevelColor(context)));
        // invalidate() schedules a redraw so the new value and color appear on the next frame.
        owner.mDashboardView.invalidate();
    }
}
