package callbacks;

/** Detection events of the media detector; the detector's own one keeps every default. */
public interface DetectorCallback {
}
