package notification;

import android.content.Context;
import android.widget.RemoteViews;

import app.core3.Logger2;

/**
 * The downloading notification's views, normal and expanded, kept between its updates so each
 * tick changes only the texts and bars.
 */
public final class NotificationViews {
    public static final Logger2 LOG = new Logger2("NotificationViews");
    private static volatile NotificationViews instance;

    public final Context context;
    public RemoteViews normalViews;
    public RemoteViews expandedViews;

    private NotificationViews(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationViews getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationViews.class) {
                if (instance == null) {
                    instance = new NotificationViews(context);
                }
            }
        }
        return instance;
    }
}
