/*
 * Holds one string built by joining PREFIX with the given text through ServiceBridge.concat.
 */
package app.text;

import app.listeners.ServiceBridge;

public final class TaggedValue {
    private static final String PREFIX = "UnityScar";
    public final String value;

    public TaggedValue(String clean) {
        value = ServiceBridge.concat(PREFIX, clean);
    }
}
