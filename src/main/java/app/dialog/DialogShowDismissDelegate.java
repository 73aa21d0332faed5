package app.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.DialogShowDismissHostDelegate;
import app.activity.ThinkActivity;
import app.core3.Logger2;
import app.fragment.MediaFragment;

/**
 * Shows and dismisses one dialog fragment. It remembers the tag of a host-routed show so
 * dismissSafely can cancel it there.
 */
public final class DialogShowDismissDelegate {

    public static final Logger2 LOG;
    public final DialogFragment host;
    /**
     * Set only by a host-routed show and cleared by dismissSafely. A showNow call leaves it
     * unchanged.
     */
    public String pendingTag;

    public DialogShowDismissDelegate(DialogFragment fragment) {
        host = fragment;
    }

    public void showFragment(Fragment anotherFragment, String tag) {
        if (anotherFragment == null) {
            return;
        }
        if (anotherFragment instanceof MediaFragment) {
            MediaFragment host1 = (MediaFragment) anotherFragment;
            // An earlier dialog under the same tag is dismissed first, so the new show does not
            // collide with it.
            if (host1.helper.containsDialog(tag)) {
                LOG.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:" + tag);
                host1.helper.dismissDialogFragmentSafely(tag);
            }
            host1.helper.showDialogFragmentSafely(host, tag);
            pendingTag = tag;
        } else {
            //处理分支showNow(FragmentManager manager, String tag)
            host.showNow(anotherFragment.getChildFragmentManager(), tag);
        }
    }

    public void showDialog(FragmentActivity activity, String tag) {
        // A missing or finishing activity makes this a silent no-op.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof ThinkActivity) {
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            DialogShowDismissHostDelegate host1 = thinkActivity.dialogHost;
            if (host1.containsDialog(tag)) {
                LOG.debug("hasShownOrWillShowWhenOnResume, dismiss first, tag:" + tag);
                thinkActivity.dismissDialogSafely(tag);
            }
            host1.showDialogFragmentSafely(host, tag);
            pendingTag = tag;
        } else {
            host.showNow(activity.getSupportFragmentManager(), tag);
        }
    }

    public void dismissSafely(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof ThinkActivity) {
            // Cancels only the last host-routed tag, then clears it so a second call does not
            // repeat it.
            if (pendingTag != null) {
                ((ThinkActivity) activity).dismissDialogSafely(pendingTag);
                pendingTag = null;
            }
        }
        // Allows state loss, so dismissing after onSaveInstanceState does not throw.
        host.dismissAllowingStateLoss();
    }

    static {
        LOG = new Logger2("DialogShowDismissDelegate");
    }
}
