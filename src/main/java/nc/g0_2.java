package nc;

import app.base.AdBaseActivity;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;

import app.core3.Logger2;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import ora.lib.common.ui.activity.UsbFlashDiskAdActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;

import app.permission.ui.SpecialAccessAdapter;
import app.cast.control.PlayerControlListener;
import app.cast.control.VideoPlayerPresenter;

/** Shared callback; {@link #a} picks the behaviour of {@link #invoke}. */
public final class g0_2 implements com.google.android.exoplayer2.util.ListenerSet.Event, Executable, LazyValue, ListenerSet.Event, TitleBar.ButtonClickListener,
        androidx.activity.result.ActivityResultCallback, SpecialAccessAdapter.SpecialAccessListener, AdBaseActivity.Callback {
    /**
     * Only invoke reads a. Each of the other callbacks casts b to its own fixed type.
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
        int ignoredCode = UsbFlashDiskAdActivity.AD_REQUEST_CODE;
        // The activity finishes only when result.getResultCode() is -1. Any other value leaves it open.
        if (result.getResultCode() == -1) {
            activity.finish();
        }
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerPresenter presenter = (VideoPlayerPresenter) b;
        Logger2 logger = VideoPlayerPresenter.LOG;
        AnalyticsTracker.getInstance().trackEvent("click_playlist", null);
        // The player is muted before the playlist popup is created.
        presenter.setMuted(true);
        (presenter.playlistView = new PlaylistPopupView(presenter.context))
                .setPlaylistCallback(new PlayerControlListener(presenter));
        // The playlist, index and repeat mode are read at click time.
        presenter.playlistView.show(presenter.playerListener.getPlaylist(), presenter.playerListener.getCurrentIndex(),
                presenter.playerListener.getRepeatMode());
    }

    @Override
    public final void execute(Object o) {
        io.bidmachine.c_2.d_2.g((BMError) b, (AdProcessCallback) o);
    }

    @Override
    public final Object get() {
        return NetworkRegistry.b_2.b((NetworkAdapter) b);
    }

    @Override
    public final void invoke(Object o) {
        // Kind 0 treats b as r1_2. Any other kind treats b as a SimpleBasePlayer.State.
        switch (a) {
            case 0:
                {
                    r1_2 value = (r1_2) b;
                    ((o2_2.c_2) o).s(value);
                    return;
                }
            default:
                SimpleBasePlayer.S((SimpleBasePlayer.State) b, (Player.Listener) o);
                return;
        }
    }
}
