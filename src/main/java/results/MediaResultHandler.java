package results;

/** Where the media detector hands its results; the detector holds one, and no line calls it yet. */
public final class MediaResultHandler {
}
