package browserui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import browser.web.file.ora.R;
import fingerprint.FingerprintCallback;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

/**
 * Fingerprint result for the locked history screen. As on the lock screens, onCancel is the
 * match (the list and its menu come back), onSuccess a finger that did not match (shake) and
 * onError(1) too many tries.
 */
public final class LockListener implements FingerprintCallback {
    public final WebBrowserHistoryActivity activity;

    public LockListener(WebBrowserHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        WebBrowserHistoryActivity.LOG.debug("==> onAuthFailed");
        activity.fingerprintArea.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    @Override
    public void onError(int code) {
        WebBrowserHistoryActivity.LOG.debug("==> onError, errorId: " + code);
        if (code == 1) {
            Toast.makeText(activity, activity.getString(R.string.toast_try_too_many_with_fingerprint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        WebBrowserHistoryActivity.LOG.debug("==> onAuthSuccess");
        activity.fingerprintArea.setVisibility(View.GONE);
        activity.historyRecyclerView.setVisibility(View.VISIBLE);
        activity.titleBar.menuItems = activity.menuItems;
        activity.titleBar.refresh();
    }
}
