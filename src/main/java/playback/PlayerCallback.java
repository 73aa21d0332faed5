package playback;

import app.files.FileOperations;
import app.files.home.FilesFragment;
import app.files.home.ViewCallback;
import model.FileItem;

/**
 * The folder chosen in the decompress dialog for a recent archive: the files tab's presenter
 * unzips the archive into it.
 */
public final class PlayerCallback implements FileOperations.PathCallback {
    public final ViewCallback callback;
    public final FileItem item;

    public PlayerCallback(ViewCallback callback, FileItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onPath(String targetPath) {
        FilesFragment fragment = callback.owner;
        fragment.presenterDelegate.getPresenter().createFolder(item.path, targetPath);
    }
}
