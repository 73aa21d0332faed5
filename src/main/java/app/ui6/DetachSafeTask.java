package app.ui6;

import app.ui.listener2.SwitchRunnable;

public final class DetachSafeTask implements ImageLoadCallback {
    public final UpdateDialogFragment fragment;
    public final Runnable task;

    public DetachSafeTask(UpdateDialogFragment fragment, SwitchRunnable task)
    {
        this.fragment = fragment;
        this.task = task;
    }

    // The image could not be had: runs the task only while the fragment is still attached
    @Override
    public final void onLoadFailed()
    {
        if (fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        this.task.run();
    }
}
