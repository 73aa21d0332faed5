/*
 * Routes a view click to one of several unrelated actions, picked by the type fixed at
 * construction, with the Object target cast to the class that type expects. A target of the wrong
 * class for its type fails with a ClassCastException at click time, so callers must pair the two.
 * Each case reads state from its target and acts on it, and nothing is kept between clicks.
 */
package app.ui.listener2;

import android.app.Activity;
import android.view.View;

import browser.home.HomeView;

import app.core3.ThreadPools;
import app.browser.task.CastWebCommandTwoTask;
import app.web.HttpServiceManager;
import app.files.home.CastFragment;
import app.remoteconfig.InitRunnable;
import home.news.NewsFeedAdapter;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; types 1 to 4 have their own case and any other value falls to
     * the default branch.
     */
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 was the player library's own control-view click; the library ships it, so
            // only the app's types are handled here.
            case 1: {
                ((FileViewActivity) this.target).hintView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // Which task runs depends on playing, but either runs only while the cast page
                // server runs, and it runs on normalPool rather than the click thread.
                if (((CastFragment) this.target).playing) {
                    if (HttpServiceManager.getInstance().isRunning()) {
                        CastWebCommandTwoTask task = new CastWebCommandTwoTask();
                        ThreadPools.normalPool.execute(task);
                    }
                } else if (HttpServiceManager.getInstance().isRunning()) {
                    InitRunnable task = new InitRunnable(1);
                    ThreadPools.normalPool.execute(task);
                }
                break;
            }
            case 3: {
                // The home host is notified first and the news red dot hidden after, so the dot
                // clears on each news click that reaches this case.
                final NewsFeedAdapter.HeaderViewHolder target = (NewsFeedAdapter.HeaderViewHolder) this.target;
                HomeView.Host callback = (HomeView.Host) target.adapter.listener;
                callback.onNewsClick();
                target.newsRedDot.setVisibility(View.GONE);
                break;
            }
            case 4: {
                final ScanJunkActivity.AllFilesAccessDialogFragment fragment = (ScanJunkActivity.AllFilesAccessDialogFragment) this.target;
                // The dialog is dismissed through the activity returned by its own getActivity().
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            // Every other type finishes the permissions developer screen.
            default: {
                final Activity target = (PermissionsDeveloperActivity) this.target;
                int requestCode = PermissionsDeveloperActivity.defaultRequestCode;
                target.finish();
            }
        }
    }
}
