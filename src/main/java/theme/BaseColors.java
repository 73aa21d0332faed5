package theme;

/**
 * The player's shared colour set. The playlist rows pick their colours themselves and only
 * touch the shared instance.
 */
public final class BaseColors {
    public static final BaseColors instance = new BaseColors();

    private BaseColors() {
    }
}
