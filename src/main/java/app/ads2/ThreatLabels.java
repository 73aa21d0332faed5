/*
 * Two string tables whose same-index entries pair a full label with its short form.
 */
package app.ads2;

final public class ThreatLabels {
    public static final String[] platformLabels = {
            "",
            "Android.Benign",
    };
    public static final String[] shortLabels = {
            "",
            "Benign",
    };
}
