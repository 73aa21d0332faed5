// Stand-in for Play services' ModuleInstallStatusUpdate: one progress report of an optional module install.
package com.google.android.gms.common.moduleinstall;

public final class ModuleInstallStatusUpdate {
    private final int sessionId;
    private final int installState;
    private final int errorCode;
    private final ProgressInfo progressInfo;

    public ModuleInstallStatusUpdate(int sessionId, int installState, int errorCode, ProgressInfo progressInfo) {
        this.sessionId = sessionId;
        this.installState = installState;
        this.errorCode = errorCode;
        this.progressInfo = progressInfo;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getInstallState() {
        return installState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ProgressInfo getProgressInfo() {
        return progressInfo;
    }

    public static final class ProgressInfo {
        private final long bytesDownloaded;
        private final long totalBytesToDownload;

        public ProgressInfo(long bytesDownloaded, long totalBytesToDownload) {
            this.bytesDownloaded = bytesDownloaded;
            this.totalBytesToDownload = totalBytesToDownload;
        }

        public long getBytesDownloaded() {
            return bytesDownloaded;
        }

        public long getTotalBytesToDownload() {
            return totalBytesToDownload;
        }
    }
}
