/*
 * Models a media download as a sealed state: in progress with its file and byte counts, complete
 * with its file, or failed with a loader failure result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoader
import java.io.File

internal sealed class DownloadState {

    /**
     * Not a state itself; it is only carried inside InProgress.
     */
    internal data class Progress(
        val bytesDownloaded: Long,
        val totalBytes: Long,
    )

    internal data class InProgress(
        val file: File,
        val progress: Progress,
    ) : DownloadState()

    internal data class Complete(
        val file: File,
    ) : DownloadState()

    internal data class Failure(
        val failure: MediaLoader.Result.Failure,
    ) : DownloadState()
}
