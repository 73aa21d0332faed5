package app.cast2;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import castcore.CastDevice;
import castcore.PositionListener;

/**
 * A Google Cast receiver found through the MediaRouter. Selecting its route starts a cast session;
 * the load waits in GoogleCastController.pendingTask until the session is up.
 */
public final class CastDeviceImpl extends CastDevice {
    public final MediaRouter.RouteInfo routeInfo;
    /** Set on the first transport call; SeekTask reads it. */
    public GoogleCastController controller;

    public CastDeviceImpl(MediaRouter.RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
        this.name = routeInfo.getName();
    }

    @Override
    public int getType() {
        return TYPE_GOOGLE_CAST;
    }

    @Override
    public boolean isSameDevice(CastDevice other) {
        return other instanceof CastDeviceImpl && routeInfo.getId().equals(((CastDeviceImpl) other).routeInfo.getId());
    }

    @Override
    public void setTransportUri(Context context, String uri, PositionListener<Boolean> callback) {
        controller = GoogleCastController.getInstance(context);
        CastLoadTask task = new CastLoadTask(controller, name, uri, callback, 0);
        if (controller.castSession != null) {
            task.run();
        } else {
            // Runs from onSessionStarted once the route is selected.
            controller.pendingTask = task;
            controller.router.selectRoute(routeInfo);
        }
    }

    /** The load autoplays, so play only resumes a paused receiver. */
    @Override
    public boolean play() {
        if (controller == null || controller.remoteMediaClient == null)
            return false;
        controller.remoteMediaClient.play();
        return true;
    }

    @Override
    public boolean pause() {
        if (controller == null || controller.remoteMediaClient == null)
            return false;
        controller.remoteMediaClient.pause();
        return true;
    }

    @Override
    public boolean stop(boolean async) {
        if (controller == null || controller.remoteMediaClient == null)
            return true;
        controller.remoteMediaClient.stop();
        return true;
    }

    @Override
    public boolean setPosition(long positionMs) {
        if (controller == null || controller.remoteMediaClient == null)
            return false;
        new SeekTask(this, positionMs).run();
        return true;
    }

    @Override
    public long getPosition() {
        if (controller == null || controller.remoteMediaClient == null)
            return -1;
        return controller.remoteMediaClient.getApproximateStreamPosition();
    }

    @Override
    public long getDuration() {
        if (controller == null || controller.remoteMediaClient == null)
            return -1;
        return controller.remoteMediaClient.getStreamDuration();
    }
}
