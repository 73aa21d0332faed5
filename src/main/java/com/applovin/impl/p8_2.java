package com.applovin.impl;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import analytics.AnalyticsTracker;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

/**
 * The app's dialog button listener on one target (not the AppLovin SDK's); type picks the case.
 * Type 2: "OK" on the video player's overlay permission question opens the system setting, as
 * the cast player's twin does.
 */
public final class p8_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;

    public p8_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (type != 2) {
            throw new IllegalStateException("Unknown type " + type);
        }
        VideoViewFragment<?> fragment = (VideoViewFragment<?>) target;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
        try {
            AnalyticsTracker.getInstance().sendEvent("request_float_permission", null);
            fragment.activityResultLauncher.launch(intent);
            fragment.onStoragePermissionRequested();
        } catch (ActivityNotFoundException e) {
            VideoViewFragment.LOG.error((String) null, e);
        }
    }
}
