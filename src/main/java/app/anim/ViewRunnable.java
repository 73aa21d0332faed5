package app.anim;

import android.content.Context;

import app.dispatch3.TaskRunnable;
import browser.web.file.ora.R;
import download.notification.InAppNotificationHelper;
import view.news.ContentView;

/**
 * View work posted to the main thread; the type says which. Type 8: the notification clean's
 * graffiti stroke scribbles over the list, wiping it away (it needs the laid-out view).
 */
public final class ViewRunnable implements Runnable {
    public final Object view;
    public final int type;

    public ViewRunnable(Object view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 8:
                // The same stroke as app.dispatch3.TaskRunnable's case 8, which draws it.
                new TaskRunnable(view, 8).run();
                break;
            case 6: {
                // A download task was created from the main screen: a short toast says it runs.
                Context context = ((ContentView) view).getContext();
                if (context == null) {
                    return;
                }
                InAppNotificationHelper.showDownloadToast(context, context.getString(R.string.downloading), false);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
