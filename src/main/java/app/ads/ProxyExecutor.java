package app.ads;

import app.events.ListenerList;
import model.FileItem;
import app.files.FileOperations;
import app.playback.glue.PlaybackListener;
import app.scheduling.EventUploader;
import app.sync.GuardedRunner;
import app.transport.TransportTarget;
import app.video.VideoDimensions;
import ora.browser.filebrowser.ui.activity.MediaViewListListener;

/**
 * The field types depend on the interface used. execute expects EventUploader and TransportTarget,
 * onPath expects MediaViewListListener and FileItem, and invoke expects a VideoDimensions
 * argument.
 */
public final class ProxyExecutor implements GuardedRunner.Task, ListenerList.Event, FileOperations.PathCallback {
    public final Object target;
    public final Object argument;

    public ProxyExecutor(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object execute() {
        return ((EventUploader) this.target).eventStore.queryEvents((TransportTarget) this.argument);
    }

    @Override
    public final void onPath(String path) {
        MediaViewListListener container = (MediaViewListListener) this.target;
        FileItem fileItem = (FileItem) this.argument;
        // Passes the chosen path, together with the file's key, to the activity's presenter.
        container.activity.presenterDelegate.getPresenter().onPathSelected(fileItem.key, path);
    }

    @Override
    public final void invoke(Object obj) {
        VideoDimensions size = (VideoDimensions) this.argument;
        ((PlaybackListener) obj).onVideoSizeChanged(size);
        int width = size.width;
    }
}
