package tasks;

import java.util.ArrayList;

import app.browser.core.WebUrlDeleter;
import errors.WeatherException;
import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;
import swipecontract.RecycleBinView;
import weather.TodayWeatherListener;

/**
 * Work with a single target, merged into one class; the type says which one runs.
 */
public final class PresenterTask implements Runnable {
    public final Object target;
    public final int type;

    public PresenterTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 4:
                // Posted on the main thread when today's weather answered with no body.
                ((TodayWeatherListener) target).onFailed(new WeatherException("response body is null"));
                break;
            case 5: {
                // The home shortcuts changed while the sort screen is open (added from the web
                // market): read again off the main thread and shown in place of the old list.
                WebSortActivity activity = (WebSortActivity) target;
                ArrayList shortcuts = activity.shortcutManager.loadShortcuts();
                activity.mainHandler.post(() -> {
                    if (activity.webShortcut == null) {
                        return;
                    }
                    activity.webShortcut.items.clear();
                    activity.webShortcut.items.addAll(shortcuts);
                    activity.webShortcut.notifyDataSetChanged();
                });
                break;
            }
            case 7:
                // WebUrlDeleter's delayed remove: the bookmarks queued 4 s ago are deleted now.
                ((WebUrlDeleter) target).applyPendingRemoves();
                break;
            case 8: {
                // The swipe clean's recycle bin finished restoring its photos.
                RecycleBinView view = (RecycleBinView) ((FenbeVexRecycleBinPresenter) target).view;
                if (view != null) {
                    view.onRestoreFinished();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
