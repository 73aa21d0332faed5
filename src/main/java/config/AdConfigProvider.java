package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.player.RepeatMode;

/**
 * The video player's stored settings ("th_video_player_config", the file the player screens read
 * the play speed from).
 */
public final class AdConfigProvider {
    public static final Prefs prefs = new Prefs();

    private AdConfigProvider() {
    }

    public static RepeatMode getRepeatMode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Prefs.FILE, Context.MODE_PRIVATE);
        return RepeatMode.fromValue(sp.getInt("video_play_repeat_mode", RepeatMode.RepeatList.value));
    }

    public static final class Prefs {
        static final String FILE = "th_video_player_config";

        public void putInt(Context context, int value, String key) {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        }
    }
}
