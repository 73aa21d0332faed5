package callback;

import android.content.Context;
import android.os.Messenger;

import java.io.File;

import app.video.model.VideoCompressState;
import app.video.model.VideoSize2;
import browser.web.file.ora.R;
import com.bumptech.glide.manager.g_2;
import ora.lib.videocompress.service.VideoCompressService;

/**
 * The compression of one video has ended: the result holds the new file's size and frame size. A
 * run that left no file (the task drops a broken output) counts as failed.
 */
public final class CompressSuccessObserver implements app.function.ThrowingRunnable {
    public final String outputPath;
    public final VideoCompressState state;
    public final Context context;
    public final Messenger replyTo;

    public CompressSuccessObserver(String outputPath, VideoCompressState state, Context context, Messenger replyTo) {
        this.outputPath = outputPath;
        this.state = state;
        this.context = context;
        this.replyTo = replyTo;
    }

    @Override
    public void run() {
        File output = new File(outputPath);
        state.outputPath = outputPath;
        VideoSize2 size = output.length() > 0 ? g_2.c(outputPath) : null;
        if (size != null) {
            state.completed = true;
            state.endSize = output.length();
            state.endWidth = size.width;
            state.endHeight = size.height;
        } else {
            state.completed = false;
            state.errorMessage = context.getString(R.string.failed);
        }
        VideoCompressService.sendResult(replyTo, state);
    }
}
