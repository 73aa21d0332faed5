/*
 * Turns a DownloadTask's callbacks into DownloadState values sent on a producer channel, then
 * clears those callbacks when the channel closes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.io.File

internal suspend fun ProducerScope<DownloadState>.collectStreamStatus(
    task: DownloadTask,
) {
    // A start is reported as InProgress with zero of zero bytes.
    val onStart: (File) -> Unit = { file -> trySend(DownloadState.InProgress(file, DownloadState.Progress(0L, 0L))) }
    task.onStart = onStart
    task.onProgress = { file, progress -> trySend(DownloadState.InProgress(file, progress)) }
    task.onComplete = { status -> trySend(status) }
    task.onError = { status -> trySend(status) }
    // Suspends until the channel closes, then nulls every callback so the task no longer sends to
    // it.
    awaitClose {
        task.onStart = null
        task.onProgress = null
        task.onComplete = null
        task.onError = null
    }
}
