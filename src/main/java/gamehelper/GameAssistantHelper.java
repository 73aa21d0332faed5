package gamehelper;

import app.core3.Logger2;

/** Game assistant (game box) helper; its logger is shared by the game box screens. */
public final class GameAssistantHelper {
    public static final Logger2 log = Logger2.create(GameAssistantHelper.class);

    private GameAssistantHelper() {
    }
}
