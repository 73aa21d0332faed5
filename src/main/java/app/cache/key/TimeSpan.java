/*
 * A time range whose start is fixed at construction while its end can be moved later.
 */
package app.cache.key;

public final class TimeSpan {
    public final long start;
    public long end;

    public TimeSpan(long s, long e) {
        this.start = s;
        this.end = e;
    }
}
