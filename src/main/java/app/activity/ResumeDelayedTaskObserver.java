/*
 * Drains a delegate's delayedTasks when the lifecycle owner reaches ON_RESUME, running each task
 * in insertion order and then clearing the list; other lifecycle events have no effect.
 */
package app.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A {@link LifecycleEventObserver} that observes when the owner of the dialog is resumed.
 */
public final class ResumeDelayedTaskObserver implements LifecycleEventObserver {
    public final DialogShowDismissHostDelegate host;

    public ResumeDelayedTaskObserver(DialogShowDismissHostDelegate host) {
        this.host = host;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle.Event resumeEvent = Lifecycle.Event.ON_RESUME;
        DialogShowDismissHostDelegate delegate = this.host;
        if (event == resumeEvent) {
            ArrayList arrayList = delegate.delayedTasks;
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    DialogShowDismissHostDelegate.DelayedDialogTask delayedDialogTask = (DialogShowDismissHostDelegate.DelayedDialogTask) it.next();
                    DialogShowDismissHostDelegate.LOG.debug("--> onResume, delayRunnable run, tag: " + delayedDialogTask.tag);
                    // A task must not add to or remove from delayedTasks while it runs, because
                    // the iterator is still open and would throw ConcurrentModificationException.
                    delayedDialogTask.action.run();
                }
                // The list is cleared only after the loop, so if one task throws, every entry
                // stays queued, including those already run, and the whole list runs again on the
                // next resume.
                arrayList.clear();
            }
            DialogShowDismissHostDelegate.LOG.debug("onResume, StateSaved: " + delegate.fragmentManager.isStateSaved() + ", mDelayUntilResumeRunnableList size:" + arrayList.size() + ", Owner:" + delegate.owner.getClass().getSimpleName() + ", activity:" + delegate.activity.getClass().getSimpleName());
            return;
        }
        delegate.getClass();
    }
}
