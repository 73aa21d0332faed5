package tasks;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

import app.base.presenter.BasePresenter;
import app.player.PlayState;
import app.player.PlayerListener;
import playstate.MediaPresentState;
import screenshot.contract.ScreenshotRecycleBinView;

/**
 * Closes a download's streams and connection off the calling thread (kind 1: output, input,
 * connection); kind 2 hands the remote player's caller the cast device's state (presenter, state,
 * callback); kind 4 shows the screenshot restore's progress (presenter, total, index).
 */
public final class StreamCloseTask implements Runnable {
    public final Object output;
    public final Object input;
    public final Object connection;
    public final int kind;

    public StreamCloseTask(Object output, Object input, Object connection, int kind) {
        this.output = output;
        this.input = input;
        this.connection = connection;
        this.kind = kind;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing more to release.
            }
        }
    }

    // A stopped device counts as unknown: stopPlay also leaves that state before the next item plays.
    private static PlayState toPlayState(MediaPresentState state) {
        if (state == MediaPresentState.PLAYING) {
            return PlayState.Playing;
        } else if (state == MediaPresentState.PAUSED) {
            return PlayState.Pause;
        } else if (state == MediaPresentState.TRANSITIONING) {
            return PlayState.Buffering;
        }
        return PlayState.Unknown;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                closeQuietly((Closeable) output);
                closeQuietly((Closeable) input);
                if (connection != null) {
                    ((HttpURLConnection) connection).disconnect();
                }
                return;
            case 2: {
                ((PlayerListener.ResultCallback2<PlayState>) connection).onResult(toPlayState((MediaPresentState) input), input != null);
                return;
            }
            case 4: {
                ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) ((BasePresenter) output).view;
                if (view != null) {
                    view.updateRestoreProgress((Integer) connection);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
