/*
 * Appends "true" or "false" to str; for example ("a", true) gives "atrue".
 */
package app.ads;

public final class BooleanStrings {
    public static String appendBoolean(String str, boolean z) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(z);
        return sb.toString();
    }
}
