package nc;

public final class f_2 {
    /** Passes {@code prefix} followed by {@code value} to ExoPlayer's {@code Log.w} under {@code tag}. */
    public static void a(String prefix, int value, String tag) {
        // For example, ("Unknown focus change type: ", 5, tag) logs "Unknown focus change type:
        // 5".
        com.google.android.exoplayer2.util.Log.w(tag, new StringBuilder(prefix).append(value).toString());
    }
}
