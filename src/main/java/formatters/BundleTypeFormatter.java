package formatters;

import android.os.Bundle;

/**
 * Logs a Bundle as its key=value pairs, e.g. "Bundle[{a=1, b=x}]".
 */
public final class BundleTypeFormatter implements TypeFormatter<Bundle> {
    @Override
    public String format(Bundle data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("Bundle[{");
        boolean first = true;
        for (String key : data.keySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(key).append('=').append(data.get(key));
        }
        return sb.append("}]").toString();
    }
}
