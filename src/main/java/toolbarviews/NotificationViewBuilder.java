package toolbarviews;

import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import android.widget.RemoteViews;

import browser.web.file.ora.R;

import ora.lib.torch.ui.activity.TorchActivity;

import toolbar.ToolbarWidgetManager;

/**
 * Builds the toolbar notification's views: the feature buttons and network speed of the browser
 * toolbar (ToolbarWidgetManager), plus the torch button showing the flashlight state.
 */
public final class NotificationViewBuilder {
    private static volatile NotificationViewBuilder instance;

    public final Context context;
    public RemoteViews collapsedView;
    public RemoteViews expandedView;

    private NotificationViewBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationViewBuilder getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationViewBuilder.class) {
                if (instance == null) {
                    instance = new NotificationViewBuilder(context);
                }
            }
        }
        return instance;
    }

    public RemoteViews createView(int layoutResId, boolean flashlightOn) {
        RemoteViews views = ToolbarWidgetManager.getInstance(context).createViews(layoutResId);
        // The torch screen turns the light on or off and posts FlashlightStateEvent back.
        Intent torchIntent = new Intent(context, TorchActivity.class);
        torchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.iv_torch_button, PendingIntent.getActivity(context, 112, torchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        showFlashlight(views, flashlightOn);
        return views;
    }

    /**
     * isUpload and speed as ToolbarService keeps them: the larger rate, with its direction.
     */
    public void updateView(RemoteViews views, boolean flashlightOn, boolean isUpload, long speed) {
        showFlashlight(views, flashlightOn);
        ToolbarWidgetManager.getInstance(context).updateNetworkSpeed(views, isUpload, speed);
    }

    private static void showFlashlight(RemoteViews views, boolean on) {
        views.setImageViewResource(R.id.iv_torch_button, on ? R.drawable.img_vector_torch_button_on : R.drawable.img_vector_torch_button_off);
    }
}
