package ora.lib.similarphoto.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.alvavel.task.AlvaVelCleanTask;
import app.base.presenter.BasePresenter;
import app.media3.ActionCallback;
import app.core3.Logger2;
import app.view.contract.CleanPresenter;
import app.view.contract.ProgressView;
import async.FeatureStarter;
import photomodel.PhotoItem;
import photomodel.SimilarPhotoGroup;
import photoscan.PhotoScanner;

/**
 * Presenter of the similar photos screen: it looks for similar photos (PhotoScanner, off the main
 * thread), keeps the groups found and moves the photos the user picked to the photo recycle bin
 * (AlvaVelCleanTask, which reports to the view and hands back the groups that are left).
 */
public class SimilarPhotoMainPresenter extends BasePresenter implements CleanPresenter {
    public static final Logger2 LOG = Logger2.create(SimilarPhotoMainPresenter.class);

    public ArrayList<SimilarPhotoGroup> photoGroups = new ArrayList<>();
    public AlvaVelCleanTask cleanTask;
    public final CleanTaskCallback cleanCallback = new CleanTaskCallback(this);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set while the screen is gone, so a running scan stops. */
    public volatile boolean scanCancelled = false;

    @Override
    public void startScan() {
        ProgressView view = (ProgressView) this.view;
        if (view == null) {
            return;
        }
        view.showStart();
        scanCancelled = false;
        Context context = view.getContext().getApplicationContext();
        // The groups found so far, then the end of the scan, reach the view through this consumer.
        ActionCallback progress = new ActionCallback(this);
        new Thread(() -> {
            ArrayList<SimilarPhotoGroup> groups = PhotoScanner.scan(context, new PhotoScanner.Listener() {
                @Override
                public void onProgress(int total, int done) {
                    mainHandler.post(() -> {
                        ProgressView progressView = (ProgressView) SimilarPhotoMainPresenter.this.view;
                        if (progressView != null && total > 0) {
                            progressView.updateRange(total, done);
                        }
                    });
                }

                @Override
                public void onGroups(ArrayList<SimilarPhotoGroup> groups) {
                    mainHandler.post(() -> progress.accept(new ScanProgress(false, groups)));
                }

                @Override
                public boolean isCancelled() {
                    return scanCancelled;
                }
            });
            long totalSize = 0;
            for (SimilarPhotoGroup group : groups) {
                for (PhotoItem photo : group.photos) {
                    totalSize += photo.size;
                }
            }
            final long size = totalSize;
            mainHandler.post(() -> {
                photoGroups = groups;
                progress.accept(new ScanProgress(true, groups));
                ProgressView progressView = (ProgressView) SimilarPhotoMainPresenter.this.view;
                if (progressView != null) {
                    progressView.hideProgress();
                    progressView.showUpdate(size, groups);
                }
            });
        }).start();
    }

    @Override
    public void cleanPhotos(Set<PhotoItem> selectedPhotos) {
        if (view == null) {
            return;
        }
        cleanTask = new AlvaVelCleanTask(view.getContext(), photoGroups, selectedPhotos);
        cleanTask.callback = cleanCallback;
        FeatureStarter.execute(cleanTask, new Void[0]);
    }

    @Override
    public void onViewDetached() {
        scanCancelled = true;
        mainHandler.removeCallbacksAndMessages(null);
        // A clean that outlives the screen runs on but reports to nobody.
        if (cleanTask != null) {
            cleanTask.callback = null;
            cleanTask = null;
        }
    }

    /** One step of the scan: the groups found so far, or its end. */
    public static final class ScanProgress {
        public final boolean finished;
        public final List<SimilarPhotoGroup> result;

        public ScanProgress(boolean finished, List<SimilarPhotoGroup> result) {
            this.finished = finished;
            this.result = result;
        }
    }

    /** How the clean task finds its presenter (and through it the view). */
    public static final class CleanTaskCallback implements AlvaVelCleanTask.AlvaVelCleanCallback {
        public final SimilarPhotoMainPresenter presenter;

        public CleanTaskCallback(SimilarPhotoMainPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
