// Stand-in for the Facebook SDK's logging behaviours: which kind of SDK log a line belongs to.
package logging;

public enum LogCategory {
    APP_EVENTS
}
