package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.view.View;

import java.util.List;

import media.picker.MediaItem;
import ora.lib.common.videoplayer.AppVideoPlayerActivity;

/**
 * The app's listener on one target: the player's "share" menu item sends the video played to
 * another app.
 */
public final class p_2 implements View.OnClickListener {
    public final Object target;

    public p_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        AppVideoPlayerActivity activity = (AppVideoPlayerActivity) target;
        List<MediaItem> videos = activity.videoList;
        if (videos == null || activity.videoIndex < 0 || activity.videoIndex >= videos.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videos.get(activity.videoIndex).uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
