package app.remoteconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A KeyResolver builds key from Key Descriptor, Prefix and Segments, and search
 * the first qualified hit from the search space
 */

// prefix_(segment_)+(postfix)?

public final class KeyResolver {
    public ExistenceChecker checker;

    public interface ExistenceChecker {
        boolean exists(String key);
    }

    public static String resolveKey(ConfigKey keyItem, ExistenceChecker checker, boolean hitPostfix, boolean allowTestPrefix) {
        if (checker == null)
            return null;
        if (!TextUtils.isEmpty(keyItem.key))
            return keyItem.key;
        String[] keys = keyItem.segments;
        if (keys != null && keys.length > 0) {
            if (keys.length == 1 && TextUtils.isEmpty(keys[0])) {
                keys = null;
            } else {
                List<String> filtered = new ArrayList<>();
                for (String k : keys) {
                    if (!TextUtils.isEmpty(k))
                        filtered.add(k);
                }
                keys = filtered.toArray(keys);
            }
        } else {
            keys = null;
        }
        if (keys == null || keys.length <= 0) {
            return null; // no key specified
        }
        String prefix = keyItem.prefix; // prefix
        String[] postfix = keyItem.postfix; // post fix
        String finalKey = null;
        // hit parts of the given keys, since longest possible key may not
        // present in remote config.
        for (int i = keys.length; i >= 0 && finalKey == null; i--) {
            String nk = "";
            for (int j = 0; j < i; j++) {
                if (!TextUtils.isEmpty(keys[j])) {
                    if (!TextUtils.isEmpty(nk))
                        nk += "_"; // add separator
                    nk += keys[j]; // append key name to segment key
                }
            }
            if (TextUtils.isEmpty(nk)) // at least one valid key name should be available
                break;
            if (!TextUtils.isEmpty(prefix)) {
                nk = prefix + "_" + nk;
            }
            // hit the key and postfix
            if (postfix != null && postfix.length > 0) {
                for (String p : postfix) {
                    String k = nk + "_" + p;
                    if (checker.exists(k)) {
                        finalKey = k;
                        break;
                    } else if (allowTestPrefix){
                        // test key
                        if (checker.exists("test_" + k)) {
                            finalKey = k;
                            break;
                        }
                    }
                }
                // a postfix is required when hitPostfix is set
                if (hitPostfix && finalKey == null) {
                    return null;
                } else if (finalKey != null) {
                    break;
                }
            }
            if (finalKey == null) {
                if (checker.exists(nk)) {
                    finalKey = nk;
                } else if (allowTestPrefix){
                    // test key
                    if (checker.exists("test_" + nk)) {
                        finalKey = nk;
                    }
                }
            }
        }
        return finalKey;
    }
}
