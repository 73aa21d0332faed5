package com.applovin.impl.adview;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

import app.core3.Logger2;
import app.videocompress.VideoCompressController;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class x_2 implements Runnable {
    public final int a;
    public final Object b;

    public x_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 8: {
                // The compress screen is gone: the outputs recorded as temporary in
                // "temp_path_set" are deleted and the record is emptied.
                Context context = (Context) this.b;
                SharedPreferences prefs = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
                Set<String> paths = prefs.getStringSet("temp_path_set", null);
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                Logger2 logger = VideoCompressController.LOG;
                for (String path : paths) {
                    File file = new File(path);
                    if (file.exists() && !file.delete()) {
                        logger.warn("Fail to delete temp file: " + path, null);
                    }
                }
                prefs.edit().remove("temp_path_set").apply();
                return;
            }
            case 9: {
                // The preparing time is over and the scan view is up: the list of junk found so
                // far fades in under it.
                WhatsAppCleanerMainActivity activity = (WhatsAppCleanerMainActivity) this.b;
                if (activity.isFinishing()) {
                    return;
                }
                activity.junkRecyclerView.setAlpha(0f);
                activity.setViewState(3);
                activity.junkRecyclerView.animate().alpha(1f).setDuration(300L).start();
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
