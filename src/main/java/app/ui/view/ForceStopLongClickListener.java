/*
 * Long-press handler on the fake force-stop dialog. When the dialog has a listener, it reaches the
 * owning LockingView through FakeForceStopHandler, hides the disguise container and switches
 * disguise mode off.
 */
package app.ui.view;

import android.view.View;

import ora.lib.applock.ui.view.FakeForceStopDialogView;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.applock.ui.view.FakeForceStopHandler;

public final class ForceStopLongClickListener implements View.OnLongClickListener {
    public final FakeForceStopDialogView view;

    public ForceStopLongClickListener(final FakeForceStopDialogView view) {
        this.view = view;
    }

    @Override
    public final boolean onLongClick(final View v) {
        final FakeForceStopDialogView.FakeForceStopListener listener = this.view.listener;
        if (listener != null) {
            // 长按时隐藏伪造的强制停止视图
            final LockingView lockingView = ((FakeForceStopHandler) listener).owner;
            lockingView.disguiseLockContainer.setVisibility(View.GONE);
            // The real lock shows from now on; the view keeps no listener to tell.
            lockingView.disguiseLockModeEnabled = false;
            return true;
        }
        // With no listener, the long press is left unconsumed.
        return false;
    }
}
