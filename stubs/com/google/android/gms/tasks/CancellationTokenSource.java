// Stand-in for Play services' CancellationTokenSource: records that its work was cancelled.
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
