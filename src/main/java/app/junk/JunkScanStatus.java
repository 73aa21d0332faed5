package app.junk;

import java.util.concurrent.atomic.AtomicLong;

/** The progress of one junk group during a scan: bytes found so far and the state (2 scanning, 3 done). */
public final class JunkScanStatus {
    public final AtomicLong size = new AtomicLong();
    public volatile int state = 2;
}
