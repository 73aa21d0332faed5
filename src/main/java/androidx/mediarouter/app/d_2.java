package androidx.mediarouter.app;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.admob.ActionRunnable;
import app.core3.ThreadPools;
import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

/**
 * The app's click handlers merged into one class; the type says which one runs.
 */
public final class d_2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public d_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1:
                // The web market's back arrow.
                ((WebMarketActivity) target).finish();
                break;
            case 2: {
                // "Clear" in the clear-browsing-data dialog: the clearing runs on the pool and
                // dismisses the dialog when done (ActionRunnable action 10).
                WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment fragment =
                        (WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                ThreadPools.highPriorityPool.execute(new ActionRunnable(10, activity, fragment));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
