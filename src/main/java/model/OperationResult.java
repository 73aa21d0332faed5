package model;

/**
 * Outcome of a file operation (copy, move, delete, rename, unzip, compress). code 0 = success,
 * 1 = failed, 2 = cancelled, 3 = partly done; filesChanged tells listeners the files on disk changed.
 */
public final class OperationResult {
    public final int code;
    public final boolean filesChanged;
    /** String resource of the message to show, 0 for a partly done batch (see the counts). */
    public final int message;
    public final int successCount;
    public final int failureCount;

    public OperationResult(int code, boolean changed, int message) {
        this.code = code;
        this.filesChanged = changed;
        this.message = message;
        this.successCount = 0;
        this.failureCount = 0;
    }

    /** A batch where some items failed: files changed as far as the successful ones go. */
    public OperationResult(int successCount, int failureCount) {
        this.code = 3;
        this.filesChanged = true;
        this.message = 0;
        this.successCount = successCount;
        this.failureCount = failureCount;
    }
}
