package callbacks;

import app.player.VideoView;
import cast.PaddingValuesModifier;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;

/** Video view providers, chosen by kind. Kind 2: the full-screen player's current video view. */
public final class ViewProviderFactory implements PaddingValuesModifier {
    public final Object target;
    public final int kind;

    public ViewProviderFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public VideoView getVideoView() {
        switch (kind) {
            case 2:
                return ((VideoPlayManagerImpl) target).getVideoView();
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
