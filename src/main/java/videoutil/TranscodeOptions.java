package videoutil;

/** What the transcode threads share: the part of the source to write, its speed and who hears progress. */
public final class TranscodeOptions {
    public ProgressListener progressListener;
    public Float speed;
    public long startTimeMs;
    public long endTimeMs;
}
