/*
 * Converts one input file to an output file with VideoProcessor, and reports progress and the
 * outcome as Runnables passed to AppContext.post. Progress values go to MergeProgressTask, a
 * return value of 1 goes to MergeFinishedTask, and any other return value goes with its code to
 * MergeFailedTask. Each of these tasks wraps the same callback.
 */
package video.merge;

import com.jeffmony.m3u8library.VideoProcessor;

import listener.MergeCallback;
import listener.TransformProgressListener;
import app.core3.AppContext;

/**
 * Runs one merge on the calling thread. Both outcomes are posted to the main thread and are
 * never reported from this thread.
 */
public final class VideoMergeTask implements Runnable {
    public final MergeCallback callback;
    public final VideoMergeManager manager;
    public final String inputPath;
    public final String outputPath;

    public VideoMergeTask(VideoMergeManager videoMergeManager, DownloadMergeCallback mergeCallback, String str, String str2) {
        this.manager = videoMergeManager;
        this.callback = mergeCallback;
        this.inputPath = str;
        this.outputPath = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoProcessor videoProcessor = new VideoProcessor();
        // The listener is set before transformVideo so that progress from the transform is
        // forwarded.
        videoProcessor.setOnVideoTransformProgressListener(progress -> AppContext.post(new MergeProgressTask(this.callback, progress)));
        int transformVideo = videoProcessor.transformVideo(this.inputPath, this.outputPath);
        MergeCallback mergeCallback = this.callback;
        VideoMergeManager videoMergeManager = this.manager;
        // Only 1 counts as success; every other code is reported as a failure carrying that code.
        if (transformVideo == 1) {
            videoMergeManager.getClass();
            AppContext.post(new MergeFinishedTask(mergeCallback));
        } else {
            videoMergeManager.getClass();
            AppContext.post(new MergeFailedTask(mergeCallback, transformVideo));
        }
    }
}
