package app.media3;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import app.base.AdBaseActivity;
import app.cast.control.VideoPlayerPresenter;
import app.core3.Logger2;
import permission.PermissionRequester;
import app.playerutil.EventListenerSet;
import app.widget.ClickDispatcher;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoPlayerView;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

import ora.lib.common.ui.activity.UsbFlashDiskDialogActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;

/**
 * Forwards callbacks of several listener types to the object it was created with, selected by {@code kind}.
 */
public final class EventForwarder implements EventListenerSet.Event, PermissionRequester.PermissionRequestCallback, LazyValue, ListenerSet.Event, ClickDispatcher.Listener, TitleBar.OnActionListener, ActivityResultCallback, AdBaseActivity.Callback {
    /**
     * Only invoke() reads kind. The other callbacks ignore it and cast target to their own type,
     * so each instance must be used only through the interface that matches its target.
     */
    public final int kind;
    public final Object target;

    public EventForwarder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return io.bidmachine.c_2.d_2.b((io.bidmachine.c_2) this.target);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        UsbFlashDiskDialogActivity usbFlashDiskDialogActivity = (UsbFlashDiskDialogActivity) this.target;
        usbFlashDiskDialogActivity.finish();
    }

    @Override
    public final void onAction() {
        ((FenbeVexCompletedActivity) this.target).onResumeAfterAd();
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerView.PlaybackControls playbackControls = ((VideoPlayerPresenter) this.target).playerListener;
        // Does nothing when no playback controls are attached.
        if (playbackControls != null) {
            playbackControls.play();
        }
    }

    /**
     * Kind 0 reports the loading change first and then the current isLoading value, in that order.
     * Any other kind goes to SimpleBasePlayer.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PlayerInfo playerInfo = (PlayerInfo) this.target;
                PlayerInterface.PlayerCallback playerCallback = (PlayerInterface.PlayerCallback) obj;
                playerCallback.onLoadingStateChanged();
                playerCallback.onIsLoadingChanged(playerInfo.isLoading);
                return;
            default:
                SimpleBasePlayer.H((SimpleBasePlayer.State) this.target, (Player.Listener) obj);
                return;
        }
    }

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
