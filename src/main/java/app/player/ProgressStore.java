/*
 * Persists playback positions per media file in SharedPreferences so that a later load can return
 * them. Saving and reading both resolve an index to a key through the controller's data provider,
 * trying its file path first and then the uri's path, and skip storage when neither is non-empty.
 * Reading is also gated by a boolean in a separate config preferences file, which defaults to
 * enabled.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class ProgressStore implements PlayerListener.ManagerCallback {
    public final Context context;
    public final PlayerListener<?> player;

    public ProgressStore(Context context, PlayerListener<?> player) {
        this.context = context;
        this.player = player;
    }

    @Override
    public final void saveProgress(int index, long progress) {
        // The cast requires the player given to the constructor to be a PlayerController; any
        // other PlayerListener throws ClassCastException here.
        String filePath = ((PlayerController) this.player).dataProvider.getFilePath(index);

        if (TextUtils.isEmpty(filePath)) {
            // Fallback for items without a file path; getSavedProgress makes the same lookup, so
            // save and load use the same key.
            filePath = ((PlayerController) this.player).dataProvider.getUri(index).getPath();
        }

        if (!TextUtils.isEmpty(filePath)) {
            // Narrowing to int holds positions up to Integer.MAX_VALUE ms, about 24.8 days; larger
            // values wrap.
            saveProgress(context, filePath, (int) progress);
        }
    }

    private void saveProgress(Context context, String filePath, int progress) {
        // Positions are stored under the file path in a preferences file separate from the config
        // file read in getSavedProgress.
        SharedPreferences sharedPref = context.getSharedPreferences("ThVideoPlayProgress", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = null;
        if (sharedPref != null) {
            editor = sharedPref.edit();
        }
        if (editor != null) {
            editor.putInt(filePath, progress);
            // apply writes asynchronously and reports no failure to this code.
            editor.apply();
        }
    }

    @Override
    public final int getSavedProgress(int index) {
        SharedPreferences sharedPref = context.getSharedPreferences("th_video_player_config", Context.MODE_PRIVATE);
        boolean autoPlayLastPositionEnale = true;
        if (sharedPref != null) {
            autoPlayLastPositionEnale = sharedPref.getBoolean("auto_play_last_position_enabled", true);
        }

        // When the setting is off, every index reports 0, as if nothing were saved.
        if (!autoPlayLastPositionEnale) {
            return 0;
        }

        String filePath = ((PlayerController) this.player).dataProvider.getFilePath(index);

        if (TextUtils.isEmpty(filePath)) {
            filePath = ((PlayerController) this.player).dataProvider.getUri(index).getPath();
        }

        if (!TextUtils.isEmpty(filePath)) {
            return getSavedProgress(context, filePath);
        }

        return 0;
    }

    private int getSavedProgress(Context context, String filePath) {
        SharedPreferences sharedPref = context.getSharedPreferences("ThVideoPlayProgress", Context.MODE_PRIVATE);
        int progress = 0;

        if (sharedPref != null) {
            // A missing key yields 0, the same value a disabled setting gives, so callers cannot
            // tell the two apart.
            progress = sharedPref.getInt(filePath, 0);
        }
        return progress;
    }
}
