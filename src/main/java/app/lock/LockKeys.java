package app.lock;

/**
 * Key for the app lock's security answer. The answer is stored DES-encrypted with KEY and read back
 * with ANSWER_KEY, so both must be the same key.
 */
public final class LockKeys {
    public static final String KEY = "app_lock_security_answer";
    public static final String ANSWER_KEY = KEY;

    private LockKeys() {
    }
}
