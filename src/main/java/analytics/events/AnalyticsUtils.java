/*
 * Static helpers that map event codes 1 and 2 to event name strings, mix a long into a running
 * hash, and start a StringBuilder from two strings.
 */
package analytics.events;

public final class AnalyticsUtils {
	public static String eventName(int i) {
		switch (i) {
			case 1: return "MOBILE_APP_INSTALL";
			case 2: return "CUSTOM_APP_EVENTS";
		}

		throw null;
	}

	public static int combineHash(long value, int lastHash, int hashCode) {
		return (lastHash + Long.hashCode(value)) * hashCode;
	}

	public static StringBuilder concatStrings(String string, String value) {
		return new StringBuilder().append(string).append(value);
	}
}
