package nc;

import app.base.AdBaseActivity;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;



import ora.lib.common.ui.activity.UsbFlashDiskAdActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;

import app.permission.ui.SpecialAccessAdapter;
import app.cast.control.PlayerControlListener;
import app.cast.control.VideoPlayerPresenter;

/** Shared callback; each callback casts {@link #b} to its own fixed type. */
public final class g0_2 implements TitleBar.ButtonClickListener,
        androidx.activity.result.ActivityResultCallback, SpecialAccessAdapter.SpecialAccessListener, AdBaseActivity.Callback {
    /**
     * The kind the caller gave (4 cast player playlist button); the callbacks do not read it.
     */
    public final int a;
    public final Object b;

    public g0_2(Object target, int kind) {
        a = kind;
        this.b = target;
    }

    @Override
    public final void onComplete() {
        ((FenbeVexCompletedActivity) b).onResumeAfterAd();
    }

    @Override
    public final void onActivityResult(Object o) {
        Activity activity = (UsbFlashDiskAdActivity) b;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
        // The activity finishes only when result.getResultCode() is -1. Any other value leaves it open.
        if (result.getResultCode() == -1) {
            activity.finish();
        }
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerPresenter presenter = (VideoPlayerPresenter) b;
        AnalyticsTracker.getInstance().trackEvent("click_playlist", null);
        // The player is muted before the playlist popup is created.
        presenter.setMuted(true);
        (presenter.playlistView = new PlaylistPopupView(presenter.context))
                .setPlaylistCallback(new PlayerControlListener(presenter));
        // The playlist, index and repeat mode are read at click time.
        presenter.playlistView.show(presenter.playerListener.getPlayerState(), presenter.playerListener.getCurrentIndex(),
                presenter.playerListener.getRepeatMode());
    }

    // execute, get and invoke (BidMachine ad-process and network-registry internals, ExoPlayer / media3
    // listener-set events) were the SDKs' own and no app code creates them.
}
