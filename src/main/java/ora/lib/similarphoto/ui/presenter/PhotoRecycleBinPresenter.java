package ora.lib.similarphoto.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.alvavel.task.PhotoRecycleBinDeleteTask;
import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.ui.handlers.RecycleBinCallback;
import app.view.contract.DetailView;
import async.FeatureStarter;
import photomodel.PhotoRecycleBinItem;
import photorecycle.PhotoRecycleBinLoader;
import recyclebin.PhotoRecycleBinController;

/**
 * Presenter of the similar photos recycle bin: it lists the photos removed in the last week, by
 * day (RecycleBinCallback), and deletes the chosen ones for good (PhotoRecycleBinDeleteTask, which
 * reloads the list when done).
 */
public class PhotoRecycleBinPresenter extends BasePresenter {
    public static final Logger2 LOG = Logger2.create(PhotoRecycleBinPresenter.class);

    public PhotoRecycleBinLoader loader;
    public PhotoRecycleBinDeleteTask deleteTask;
    public final DeleteTaskCallback deleteCallback = new DeleteTaskCallback(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Reads the recycle bin off the main thread; the view gets the day groups. */
    public void loadPhotos() {
        if (view == null) {
            return;
        }
        if (loader == null) {
            loader = new PhotoRecycleBinLoader(view.getContext());
        }
        new Thread(() -> {
            List groups = (List) new RecycleBinCallback(this).apply(null);
            mainHandler.post(() -> {
                DetailView detailView = (DetailView) view;
                if (detailView != null) {
                    detailView.showGroups(groups);
                }
            });
        }).start();
    }

    public void deleteItems(ArrayList<PhotoRecycleBinItem> items) {
        if (view == null) {
            return;
        }
        deleteTask = new PhotoRecycleBinDeleteTask(view.getContext(), items);
        deleteTask.callback = deleteCallback;
        FeatureStarter.execute(deleteTask, new Void[0]);
    }

    /** Moves the chosen photos back to where they were taken from, off the main thread, then reloads. */
    public void restoreItems(ArrayList<PhotoRecycleBinItem> items) {
        if (view == null) {
            return;
        }
        PhotoRecycleBinController controller = new PhotoRecycleBinController(view.getContext());
        new Thread(() -> {
            for (PhotoRecycleBinItem item : items) {
                if (!controller.restoreRecord(item)) {
                    LOG.error("Fail to restore photo, " + item, null);
                }
            }
            mainHandler.post(this::loadPhotos);
        }).start();
    }

    @Override
    public void onViewDetached() {
        mainHandler.removeCallbacksAndMessages(null);
        if (deleteTask != null) {
            deleteTask.callback = null;
            deleteTask = null;
        }
    }

    /** How the delete task finds its presenter (and through it the view). */
    public static final class DeleteTaskCallback implements PhotoRecycleBinDeleteTask.RecycleBinDeleteCallback {
        public final PhotoRecycleBinPresenter presenter;

        public DeleteTaskCallback(PhotoRecycleBinPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
