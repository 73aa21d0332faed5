package tasks;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Closes a download's streams and connection off the calling thread (kind 1: output, input,
 * connection).
 */
public final class StreamCloseTask implements Runnable {
    public final Closeable output;
    public final Closeable input;
    public final HttpURLConnection connection;
    public final int kind;

    public StreamCloseTask(Closeable output, Closeable input, HttpURLConnection connection, int kind) {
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

    @Override
    public void run() {
        switch (kind) {
            case 1:
                closeQuietly(output);
                closeQuietly(input);
                if (connection != null) {
                    connection.disconnect();
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
