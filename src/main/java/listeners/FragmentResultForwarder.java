package listeners;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.welvelix.thvideoplayer.activity.VideoPlayerView;

import app.cast.control.VideoPlayerPresenter;
import castcore.CastDevice;

/** Fragment results forwarded to a screen; the kind says which. */
public final class FragmentResultForwarder implements FragmentResultListener {
    public final Object target;
    public final int kind;

    public FragmentResultForwarder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        switch (kind) {
            case 5: {
                // Cast player: the device picked in the device sheet ("tv_data") goes to the player core.
                VideoPlayerView.PlaybackControls controls = ((VideoPlayerPresenter) target).playerListener;
                if (controls != null) {
                    controls.setTvData((CastDevice) result.getParcelable("tv_data"));
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
