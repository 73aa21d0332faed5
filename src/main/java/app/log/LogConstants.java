/*
 * Caches the shared logger's line separator once, when this class first loads.
 */
package app.log;

public final class LogConstants {
   public static final String lineSeparator = ConsoleLogger.instance.getLineSeparator();
}
