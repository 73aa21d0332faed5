package nc;

public final class f_2 {
    /** Passes {@code prefix} followed by {@code value} to {@code ne.u_2.f} under {@code tag}. */
    public static void a(String prefix, int value, String tag) {
        // For example, ("Unknown focus change type: ", 5, tag) logs "Unknown focus change type:
        // 5".
        ne.u_2.f(tag, new StringBuilder(prefix).append(value).toString());
    }
}
