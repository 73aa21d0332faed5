package app.util;

/** Where a paged scan stands: whether more rows remain, and the id to go on from. */
public final class ScanBatchResult {
    public final boolean hasMore;
    public final long nextStartId;

    public ScanBatchResult(boolean hasMore, long nextStartId) {
        this.hasMore = hasMore;
        this.nextStartId = nextStartId;
    }
}
