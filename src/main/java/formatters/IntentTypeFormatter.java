package formatters;

import android.content.Intent;

/**
 * Logs an Intent with its action, data, component, flags and extras.
 */
public final class IntentTypeFormatter implements TypeFormatter<Intent> {
    @Override
    public String format(Intent data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("Intent[action=").append(data.getAction());
        sb.append(", data=").append(data.getDataString());
        sb.append(", component=").append(data.getComponent());
        sb.append(", flags=0x").append(Integer.toHexString(data.getFlags()));
        if (data.getExtras() != null) {
            sb.append(", extras=").append(new BundleTypeFormatter().format(data.getExtras()));
        }
        return sb.append(']').toString();
    }
}
