package signals;

import java.util.HashMap;

/**
 * Holds the collected signals and the error, if one occurred.
 */
public final class SignalsResult {
    /**
     * The map is created once and never replaced. Entries are added by the collectors.
     */
    final public HashMap<String, String> signals;
    /**
     * Null means no error. A non-null error is reported only if no signals were collected.
     */
    public String error;

    public SignalsResult() {
        this.signals = new HashMap<String, String>();
        this.error = null;
    }
}
