package app.media3;

import android.view.View;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;

import app.base.AdBaseActivity;
import app.cast.control.VideoPlayerPresenter;
import app.core3.Logger2;
import permission.PermissionRequester;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import ora.lib.common.ui.activity.UsbFlashDiskDialogActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;
import ora.lib.applock.ui.presenter.AddAppLockPresenter;

import contract.AddAppLockView;
import tasks.SaveAppLockTask;

/**
 * Forwards callbacks of several listener types to the object it was created with, selected by {@code kind}.
 */
public final class EventForwarder implements PermissionRequester.PermissionRequestCallback, TitleBar.OnActionListener, ActivityResultCallback, AdBaseActivity.Callback,
        SaveAppLockTask.Callback {
    /**
     * The callbacks ignore kind and cast target to their own type, so each instance must be used
     * only through the interface that matches its target.
     */
    public final int kind;
    public final Object target;

    public EventForwarder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        UsbFlashDiskDialogActivity usbFlashDiskDialogActivity = (UsbFlashDiskDialogActivity) this.target;
        usbFlashDiskDialogActivity.finish();
    }

    @Override
    public final void onComplete() {
        ((FenbeVexCompletedActivity) this.target).onResumeAfterAd();
    }

    @Override
    public final void onAppsLocked(int count) {
        // The chosen apps are locked: the add screen closes, back to the locked apps.
        AddAppLockView view = ((AddAppLockPresenter) this.target).view;
        if (view != null) {
            ((Activity) view.getContext()).finish();
        }
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerView.PlaybackControls playbackControls = ((VideoPlayerPresenter) this.target).playerListener;
        // The cast button: starts looking for cast devices (as the full player's cast button does).
        // Does nothing when no playback controls are attached.
        if (playbackControls != null) {
            playbackControls.showSettings();
        }
    }

    // The lazy value and the player listener-set events were library internals (BidMachine,
    // the player) that no app code hands this forwarder: left out.

    @Override
    public final void onPermissionResult(boolean z) {
        VideoViewFragment videoViewFragment = (VideoViewFragment) this.target;
        Logger2 log = VideoViewFragment.LOG;
        // The pending capture is saved only when permission is granted; otherwise the result is
        // just logged.
        if (z) {
            videoViewFragment.saveCaptureFile(videoViewFragment.pendingCapture);
            log.debug("granted");
        } else {
            videoViewFragment.getClass();
            log.debug("not granted");
        }
    }
}
