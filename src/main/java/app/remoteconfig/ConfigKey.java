/*
 * Holds the parts of a config lookup key, either an explicit key or a prefix plus segments with
 * optional postfix alternatives, which KeyResolver joins with underscores; toString shows only the
 * parts that are set, for logging.
 */
package app.remoteconfig;

import android.text.TextUtils;

public class ConfigKey {
    public String key;
    public String prefix; // to be used as prefix in all decorated keys
    public String[] segments;
    /**
     * Alternative endings, tried in array order.
     */
    public String[] postfix;
    public ConfigKey(String prefix, String[] segments) {
        this.prefix = prefix;
        this.segments = segments;
    }
    public ConfigKey(){}

    public ConfigKey(String prefix, String postfix, String[] segments) {
        this.prefix = prefix;
        this.segments = segments;
        this.postfix = new String[]{postfix};
    }

    /**
     * For example, prefix "app" and segments ["home"] give "[Prefix: app][Segments: home]".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (key != null) {
            sb.append("[Key: ").append(key).append("]");
        }
        if (prefix != null) {
            sb.append("[Prefix: ").append(prefix).append("]");
        }
        if (postfix != null && postfix.length > 0) {
            sb.append("[Postfix: ").append(TextUtils.join(",", postfix)).append("]");
        }
        if (segments != null && segments.length > 0) {
            sb.append("[Segments: ").append(TextUtils.join(",", segments)).append("]");
        }
        return sb.toString();
    }

}
