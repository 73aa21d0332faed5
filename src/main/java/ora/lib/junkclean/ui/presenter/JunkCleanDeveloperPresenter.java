package ora.lib.junkclean.ui.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;

import cleancontract.MireRiaDeveloperPresenterContract;
import cleancontract.MireRiaDeveloperViewContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Developer actions for the junk cleaner: makes test junk (empty folders and log files) so a scan
 * has something to find, and removes every empty folder on external storage.
 */
public class JunkCleanDeveloperPresenter extends BasePresenter<MireRiaDeveloperViewContract>
        implements MireRiaDeveloperPresenterContract {
    public static final Logger2 LOG = Logger2.forClass(JunkCleanDeveloperPresenter.class);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onItemTwoClicked() {
        new Thread(() -> {
            File root = new File(Environment.getExternalStorageDirectory(), "JunkCleanTest");
            for (int i = 0; i < 5; i++) {
                File folder = new File(root, "empty_" + i + File.separator + "nested");
                if (!folder.exists() && !folder.mkdirs()) {
                    LOG.warn("Fail to create folder, " + folder);
                }
                File log = new File(root, "junk_" + i + ".log");
                try (FileOutputStream out = new FileOutputStream(log)) {
                    out.write(new byte[1024]);
                } catch (IOException e) {
                    LOG.error("Fail to create junk file, " + log, e);
                }
            }
            mainHandler.post(() -> {
                MireRiaDeveloperViewContract view = this.view;
                if (view != null) {
                    view.onJunkCreated();
                }
            });
        }).start();
    }

    @Override
    public void onItemThreeClicked() {
        MireRiaDeveloperViewContract view = this.view;
        if (view == null) {
            return;
        }
        File root = Environment.getExternalStorageDirectory();
        view.showCleaningProgress(root.getAbsolutePath());
        new Thread(() -> {
            int[] count = new int[1];
            File[] children = root.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Android/ holds other apps' folders: left alone.
                    if (child.isDirectory() && !"Android".equalsIgnoreCase(child.getName())) {
                        deleteEmptyFolders(child, count);
                    }
                }
            }
            mainHandler.post(() -> {
                MireRiaDeveloperViewContract current = this.view;
                if (current != null) {
                    current.onEmptyFoldersCleaned(count[0]);
                }
            });
        }).start();
    }

    /** Deletes the folder's empty subfolders, then the folder itself if it is left empty. */
    private static boolean deleteEmptyFolders(File folder, int[] count) {
        File[] children = folder.listFiles();
        boolean empty = true;
        if (children != null) {
            for (File child : children) {
                if (!child.isDirectory() || !deleteEmptyFolders(child, count)) {
                    empty = false;
                }
            }
        }
        if (empty && folder.delete()) {
            count[0]++;
            return true;
        }
        return false;
    }
}
