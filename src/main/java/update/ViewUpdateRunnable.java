package update;

import android.content.Context;

import app.browser.core.DownloadCard;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import view.news.ContentView;

/**
 * View refreshes of the main screen worked out on the pool; the type says which.
 */
public final class ViewUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final ContentView view;

    public ViewUpdateRunnable(int type, Object target, ContentView view) {
        this.type = type;
        this.target = target;
        this.view = view;
    }

    @Override
    public void run() {
        switch (type) {
            case 5: {
                // The download hint on the bottom tab: downloading while any task runs. Counting
                // reads the task database, hence the pool; the card is set on the main thread.
                BrowserMainPresenter presenter = (BrowserMainPresenter) target;
                int running = presenter.weatherService.getRunningTaskCount();
                Context context = view.getContext();
                if (context == null) {
                    return;
                }
                DownloadCard.DownloadState state = running > 0
                        ? DownloadCard.DownloadState.downloading : DownloadCard.DownloadState.none;
                presenter.mainHandler.post(() -> DownloadCard.getInstance(context).setState(state));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
