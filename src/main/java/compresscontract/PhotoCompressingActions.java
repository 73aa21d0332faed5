package compresscontract;

import app.base.presenter.PresenterLifecycle;

/** What the photo compressing screen asks of its presenter. */
public interface PhotoCompressingActions extends PresenterLifecycle {
    /** Compresses the MediaStore images with these ids at quality (0-100). */
    void startCompress(long[] imageIds, int quality);

    /** The screen is going away: a running compression stops after its current image. */
    void onDeleteFinished();
}
