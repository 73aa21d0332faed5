/*
 * Builds a ConfigKey whose postfix alternatives come from the language and region, ordered from
 * most to least specific.
 */
package app.remoteconfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * a key consisting of a list of segments, prefix and locale information
 */

public final class LocalizedConfigKey extends ConfigKey {

    public LocalizedConfigKey(String prefix, String language, String region, String[] segments) {
        super(prefix, segments);
        // postfix
        List<String> postfixList = new ArrayList<>();
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(region)) {
            postfixList.add(language + "_" + region);
        }
        if (!TextUtils.isEmpty(language)) {
            postfixList.add(language);
        }
        if (!TextUtils.isEmpty(region)) {
            postfixList.add(region);
        }
        // "en" with "US" gives ["en_US","en","US"]; with neither language nor region, postfix
        // stays null.
        if (postfixList.size() > 0) {
            this.postfix = postfixList.toArray(new String[0]);
        }
    }
}
