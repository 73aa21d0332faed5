/*
 * Starts a cell animation on a PatternLockViewFixed for the given cell state, with null as its
 * final argument. It uses the from, to, duration and interpolator values stored on the view. As a
 * Runnable it can be invoked later, for example by RunnableAnimatorListener when another animation
 * ends.
 */
package ora.lib.applock.ui.view;

public final class PatternResetRunnable implements Runnable {
    public final PatternLockViewFixed.CellState listener;
    public final PatternLockViewFixed patternView;

    public PatternResetRunnable(PatternLockViewFixed patternView, PatternLockViewFixed.CellState listener) {
        this.patternView = patternView;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PatternLockViewFixed view = this.patternView;
        // The animation values are read from the view when run, not when this object is
        // constructed.
        view.animateCell(view.cellAnimFrom, view.cellAnimTo, view.cellAnimDuration, view.cellAnimInterpolator, this.listener, null);
    }
}
