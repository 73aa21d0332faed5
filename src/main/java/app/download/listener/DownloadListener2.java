package app.download.listener;

/**
 * What the single-file downloader reports about a task, by task id. DownloaderCallbackImpl turns
 * each report into a stored state and an event; ContentInfoCallback only waits for the content
 * type and size, so every report has an empty default.
 */
public interface DownloadListener2 {
    default void onInQueue(long id) {
    }

    default void onStartDownload(long id) {
    }

    default void onTempFilePathAvailable(long id, String tempFilePath) {
    }

    default void onMimeTypeAvailable(long id, String mimeType) {
    }

    default void onTotalSizeAvailable(long id, long totalSize) {
    }

    default void onProgressUpdate(long id, long totalSize, long downloadedSize, long speed, long progress) {
    }

    default void onLocalPathAvailable(long id, String localPath) {
    }

    /** A stream download keeps its audio and video in separate files until they are merged. */
    default void onAudioPathAvailable(long id, String path) {
    }

    default void onVideoPathAvailable(long id, String path) {
    }

    default void onAudioDetected(long id) {
    }

    default void onPreProcessing(long id) {
    }

    default void onPostProcessing(int progress, long id) {
    }

    /** No task is left running. */
    default void onIdle() {
    }

    default void onCancelling(long id) {
    }

    /** A running download was asked to pause; it stops at its next check. */
    default void onPausing(long id) {
    }

    default void onPaused(long id) {
    }

    default void onCancelled(long id) {
    }

    default void onError(int errorCode, long id) {
    }

    default void onComplete(long id) {
    }
}
