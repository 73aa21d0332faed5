package com.ironsource;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.core3.AppContext;
import app.device.SizeFormatter;
import app.ui.handlers.ThumbnailRequest;

/**
 * Background loads chosen by kind. Kind 1: the duration of a playlist row's video, read from the
 * file and shown in the row's duration text, if the row still shows that video.
 */
public final class cy_2 implements Runnable {
    public final Context context;
    public final Uri uri;
    public final ThumbnailRequest request;
    public final int kind;

    public cy_2(Context context, Uri uri, ThumbnailRequest request, int kind) {
        this.context = context;
        this.uri = uri;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                long durationMs = -1;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                        durationMs = Long.parseLong(value);
                    }
                } catch (RuntimeException e) {
                    // Unreadable files keep no duration; the row hides it below.
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final long duration = durationMs;
                final String tag = "uri:" + uri + ",id:" + request.timestamp;
                AppContext.runOnMainThread(() -> {
                    TextView text = request.textView;
                    // A recycled row now showing another video keeps its own text.
                    if (!tag.equals(text.getTag())) {
                        return;
                    }
                    if (duration < 0) {
                        text.setVisibility(View.GONE);
                    } else {
                        text.setVisibility(View.VISIBLE);
                        text.setText(SizeFormatter.formatDuration(duration / 1000));
                    }
                });
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
