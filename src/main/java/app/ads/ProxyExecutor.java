package app.ads;

import model.FileItem;
import app.files.FileOperations;
import ora.browser.filebrowser.ui.activity.MediaViewListListener;

/**
 * The decompress dialog's chosen path: target is the MediaViewListListener, argument the FileItem.
 */
public final class ProxyExecutor implements FileOperations.PathCallback {
    public final Object target;
    public final Object argument;

    public ProxyExecutor(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    // The transport's event query (execute) and the player's video size event (invoke) were SDK
    // internals that no app code builds this class for; they are gone.

    @Override
    public final void onPath(String path) {
        MediaViewListListener container = (MediaViewListListener) this.target;
        FileItem fileItem = (FileItem) this.argument;
        // The archive is extracted into the chosen path by the activity's presenter.
        container.activity.presenterDelegate.getPresenter().unzipFile(fileItem.path, path);
    }
}
