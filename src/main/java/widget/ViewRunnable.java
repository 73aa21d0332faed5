package widget;

import android.content.Context;

import browser.web.file.ora.R;
import download.notification.InAppNotificationHelper;
import view.news.ContentView;

/**
 * Main-thread view work; the type says which.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ViewRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 6: {
                // A download task was created from the main screen: a short toast says it runs.
                ContentView view = (ContentView) target;
                Context context = view.getContext();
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
