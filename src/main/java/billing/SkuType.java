package billing;

/**
 * The licence types as the licence JSON names them: 1 a subscription ("subs"), 2 a lifetime
 * in-app purchase ("inapp"), 0 unknown.
 */
public final class SkuType {
    public static final int UNKNOWN = 0;
    public static final int SUBS = 1;
    public static final int INAPP = 2;

    private SkuType() {
    }

    public static int valueOf(String name) {
        if ("subs".equalsIgnoreCase(name)) {
            return SUBS;
        }
        if ("inapp".equalsIgnoreCase(name)) {
            return INAPP;
        }
        return UNKNOWN;
    }

    public static String name(int type) {
        return type == SUBS ? "subs" : type == INAPP ? "inapp" : "unknown";
    }
}
