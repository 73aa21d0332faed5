package com.applovin.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import app.consent.UmpFormDismissedListener;
import app.ui.click.ThinkItemView;
import media.picker.MediaItem;
import ora.lib.common.videoplayer.AppVideoPlayerActivity;
import ora.lib.main.ui.activity.PrivacyActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;

/**
 * The app's listeners; type picks the one and target is the screen it acts on.
 */
public final class m9_2 implements View.OnClickListener, ThinkItemView.OnItemClickListener {
    public final int a;
    public final Object b;

    public m9_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.a == 7) {
            // The player's "open with" menu item: hands the video played to another app.
            AppVideoPlayerActivity activity = (AppVideoPlayerActivity) this.b;
            List<MediaItem> videos = activity.videoList;
            if (videos == null || activity.videoIndex < 0 || activity.videoIndex >= videos.size()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(videos.get(activity.videoIndex).uri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app plays it: nothing opens.
            }
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        if (this.a == 8) {
            // The privacy screen's rows: 1 the policy page, 2 the consent SDK's privacy options.
            PrivacyActivity activity = (PrivacyActivity) this.b;
            if (id == 1) {
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            } else if (id == 2) {
                UserMessagingPlatform.showPrivacyOptionsForm(activity, new UmpFormDismissedListener(activity));
            }
        }
    }
}
