/*
 * Mutable pair of a timestamp and a float ratio, both public and zero by default.
 */
package app.crypto;

public final class ProgressSnapshot {

    public long timestamp;
    public float ratio;
}
