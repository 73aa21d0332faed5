package cast;

import app.player.VideoView;

/** Gives the player's controls the video view that plays now (it changes with each item). */
public interface PaddingValuesModifier {
    VideoView getVideoView();
}
