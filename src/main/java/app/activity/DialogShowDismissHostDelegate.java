/*
 * Shows and dismisses DialogFragments for one host without committing after the FragmentManager
 * has saved its state. While state is saved, a show request becomes a tagged task in delayedTasks,
 * and the ResumeDelayedTaskObserver registered in the constructor runs and empties that list on
 * the owner's next ON_RESUME. Dismissing removes both the live dialog and any queued show with the
 * same tag, and containsDialog looks in both places. ThinkActivity also puts untagged runnables
 * into the same list through runWhenResumed.
 */
package app.activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.applovin.impl.mediation.d0_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.core3.Logger2;

/**
 * This class manages the dialog-related logic of the host classes. Each host must pass the following
 * params in the constructor:
 * The FragmentManager to show or dismiss the DialogFragment.
 * The lifecycle owner of the host.
 * The Activity of the host.
 *
 * See the usage in {@link ThinkActivity}
 */
public final class DialogShowDismissHostDelegate {

    public static final Logger2 LOG = new Logger2("DialogShowDismissHostDelegate");
    public final FragmentManager fragmentManager;
    public final LifecycleOwner owner;
    public final FragmentActivity activity;
    //不允许在dialog show时Activity 或者Fragment已经 stateSave 状态时，直接去show dialog， 如果在 pause状态下，调用
    // show dialog, 保存delay runaable 到该列表中，回到前台时会检测并显示
    public final ArrayList delayedTasks = new ArrayList();

    public DialogShowDismissHostDelegate(FragmentManager fragmentManager, LifecycleOwner owner, FragmentActivity activity) {
        this.fragmentManager = fragmentManager;
        this.owner = owner;
        this.activity = activity;
        // Without this observer, queued tasks would never run, because nothing else in this code
        // drains delayedTasks.
        owner.getLifecycle().addObserver(new ResumeDelayedTaskObserver(this));
    }

    /**
     * Any fragment found under the tag must be a DialogFragment, otherwise the cast throws
     * ClassCastException; this also holds in containsDialog.
     */
    public final void dismissDialogFragmentSafely(String tag) {
        FragmentManager fragmentManager = this.fragmentManager;
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        LOG.debug("--> dismissDialogFragmentSafely, tag:" + tag + ", StateSaved: " + fragmentManager.isStateSaved() + ", dialog exist:" + (dialogFragment != null) + ", Owner:" + this.owner.getClass().getSimpleName() + ", activity:" + this.activity.getClass().getSimpleName());
        if (dialogFragment != null) {
            // dismissAllowingStateLoss works even after state is saved, so dismissing never needs
            // to be queued the way showing is.
            dialogFragment.dismissAllowingStateLoss();
        }
        // A null tag skips the queue, so untagged tasks from runWhenResumed can never be removed
        // here.
        if (tag != null) {
            Iterator it = this.delayedTasks.iterator();
            while (it.hasNext()) {
                DelayedDialogTask delayedDialogTask = (DelayedDialogTask) it.next();
                if (tag.equals(delayedDialogTask.tag)) {
                    LOG.debug("--> dialog show delay runnable removed, tag: " + tag + ", Owner:" + this.owner.getClass().getSimpleName() + ", activity:" + this.activity.getClass().getSimpleName());
                    // Removing through the iterator keeps the loop valid and drops every queued
                    // entry with this tag, duplicates included.
                    it.remove();
                }
            }
        }
    }

    /**
     * Runs the committed show at once, so a following findFragmentByTag or containsDialog already
     * sees the dialog; an IllegalStateException is logged instead of thrown.
     */
    public final void executePendingTransactions() {
        if (this.activity.isDestroyed()) {
            return;
        }
        try {
            this.fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            LOG.error(null, e);
        }
    }

    /**
     * Answers true for a dialog that is attached or only queued, so callers can avoid a second
     * show while one is waiting for resume.
     */
    public final boolean containsDialog(String tag) {
        if (((DialogFragment) this.fragmentManager.findFragmentByTag(tag)) != null) {
            return true;
        }
        Iterator it = this.delayedTasks.iterator();
        while (it.hasNext()) {
            String str = ((DelayedDialogTask) it.next()).tag;
            if (str != null && str.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    public final void showDialogFragmentSafely(DialogFragment dialogFragment, String tag) {
        LOG.debug("--> showDialogFragmentSafely, tag:" + tag + ", StateSaved: " + this.fragmentManager.isStateSaved() + ", Owner:" + this.owner.getClass().getSimpleName() + ", activity:" + this.activity.getClass().getSimpleName());
        FragmentManager fragmentManager = this.fragmentManager;
        // After state is saved a normal commit throws IllegalStateException, so the show is done
        // now only while state is not saved.
        if (!fragmentManager.isStateSaved()) {
            dialogFragment.show(fragmentManager, tag);
            executePendingTransactions();
        } else {
            Logger2 logger = LOG;
            StringBuilder sb = new StringBuilder("--> Delay show dialog, tag:");
            sb.append(tag);
            sb.append(", state saved: true, Owner:");
            sb.append(this.owner.getClass().getSimpleName());
            sb.append(", activity:");
            sb.append(this.activity.getClass().getSimpleName());
            logger.debug(sb.toString());
            d0_2 delayedShow = new d0_2(this, dialogFragment, tag, 2);
            DelayedDialogTask delayedDialogTask = new DelayedDialogTask();
            delayedDialogTask.action = delayedShow;
            delayedDialogTask.tag = tag;
            // Nothing checks for duplicates: two calls with the same tag while state is saved
            // queue two entries, and both run on resume in insertion order.
            this.delayedTasks.add(delayedDialogTask);
        }
    }

    /**
     * Represents a task that will be run later.
     **/
    public static final class DelayedDialogTask {
        /**
         * Must not be null, since the resume observer calls run on it without a check.
         */
        public Runnable action;
        /**
         * Null for runnables queued by runWhenResumed; such entries never match in
         * dismissDialogFragmentSafely or containsDialog.
         */
        public String tag;
    }
}
