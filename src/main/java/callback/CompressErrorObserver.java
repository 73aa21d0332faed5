package callback;

import android.content.Context;
import android.os.Messenger;

import java.io.File;

import app.core3.Logger2;
import app.device.FileUtils;
import app.video.model.VideoCompressState;
import browser.web.file.ora.R;
import ora.lib.videocompress.service.VideoCompressService;

/**
 * The compression of one video failed: the partial output is removed and the failure is sent back.
 */
public final class CompressErrorObserver implements app.function.ThrowingConsumer<Throwable> {
    public static final Logger2 LOG = Logger2.forClass(CompressErrorObserver.class);
    public final VideoCompressState state;
    public final String outputPath;
    public final String inputPath;
    public final Context context;
    public final Messenger replyTo;

    public CompressErrorObserver(VideoCompressState state, String outputPath, String inputPath, Context context, Messenger replyTo) {
        this.state = state;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
        this.context = context;
        this.replyTo = replyTo;
    }

    @Override
    public void accept(Throwable error) {
        LOG.error("Failed to compress " + inputPath, error);
        File output = new File(outputPath);
        if (output.exists()) {
            FileUtils.delete(output);
        }
        state.completed = false;
        state.outputPath = outputPath;
        state.errorMessage = context.getString(R.string.failed);
        VideoCompressService.sendResult(replyTo, state);
    }
}
