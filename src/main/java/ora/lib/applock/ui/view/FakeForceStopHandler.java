package ora.lib.applock.ui.view;

import android.content.Context;

/**
 * Listener of the disguise ("app has stopped") dialog on the locking screen. It only carries the
 * locking view and its context: the dialog's click listeners read them to hide the lock and go
 * home, or to drop the disguise on a long press.
 */
public final class FakeForceStopHandler implements FakeForceStopDialogView.FakeForceStopListener {
    public final LockingView owner;
    public final Context context;

    public FakeForceStopHandler(LockingView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
