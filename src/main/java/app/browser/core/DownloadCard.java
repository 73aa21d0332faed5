package app.browser.core;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * The download hint on the home tab: what the downloads are doing, shown by HomeView. A change is
 * posted as a StatusEvent so that the views showing it refresh.
 */
public final class DownloadCard {
    private static volatile DownloadCard instance;

    /** HomeView maps these by ordinal: error, downloading, finish, none. */
    public enum DownloadState { error, downloading, finish, none }

    public static final class StatusEvent {
        public final DownloadState state;

        public StatusEvent(DownloadState state) {
            this.state = state;
        }
    }

    public final Context context;
    private DownloadState state = DownloadState.none;

    private DownloadCard(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadCard getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadCard.class) {
                if (instance == null) {
                    instance = new DownloadCard(context);
                }
            }
        }
        return instance;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        EventBus.getDefault().post(new StatusEvent(state));
    }
}
