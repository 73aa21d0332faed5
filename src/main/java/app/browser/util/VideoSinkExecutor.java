package app.browser.util;

import io.bidmachine.media3.exoplayer.video.CompositingVideoSinkProvider;

import java.util.concurrent.Executor;

/**
 * Executor that hands every task to the compositing video sink provider.
 */
public final class VideoSinkExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        // Each command is passed as is to the provider; this executor never runs it itself.
        CompositingVideoSinkProvider.a(command);
    }
}
