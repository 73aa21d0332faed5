/*
 * Lazily created singleton around a raw, untyped HashMap exposed as a public field, which callers
 * read and write directly with no locking added here. Token is an empty nested class.
 */
package app.browser.core;

import android.annotation.SuppressLint;

import java.util.HashMap;

public final class KeyValueCache {

    @SuppressLint("StaticFieldLeak")
    public static volatile KeyValueCache instance;
    public final HashMap entries = new HashMap<>();

    public static KeyValueCache getInstance() {
        if (instance == null) {
            synchronized (KeyValueCache.class) {
                if (instance == null) {
                    instance = new KeyValueCache();
                }
            }
        }
        return instance;
    }

    public static final class Token {
    }
}
