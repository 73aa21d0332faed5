/*
 * Mutable holder for a single DownloadTaskCursor, kept in its response field.
 */
package app.download2;

import app.download5.DownloadTaskCursor;

public final class ResultHolder {
    public DownloadTaskCursor response;
}
