package app.codec;

/**
 * Picks among the device's codecs.
 */
public final class CodecSelector {

    /**
     * Scores a codec; codecs with a higher score are preferred.
     */
    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }
}
