package app.core3;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's logger: one instance per class, each with its own tag, writing to logcat under the app tag.
 * Messages below the global level are dropped. The tags that the app registers for its classes are kept and
 * printed as they are given.
 */
public class Logger2 {
    // Priorities as android.util.Log numbers them; 1 lets everything through.
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    public static final String DEFAULT_TAG = "ThLog";
    // The callers read the default tag under these names as well.
    public static final String defaultTag = DEFAULT_TAG;
    public static final String TAG = DEFAULT_TAG;
    public static final String tag = DEFAULT_TAG;
    public static final String prefix = DEFAULT_TAG;
    public static final String globalTag = DEFAULT_TAG;
    public static final String APP_TAG = DEFAULT_TAG;

    /** Lowest priority that is written. */
    public static volatile int level = INFO;
    /** In debug mode every message is written, whatever the level. */
    public static volatile boolean debugMode = false;
    /** The logcat tag all messages go under; the logger's own tag leads the message. */
    public static volatile String appTag = DEFAULT_TAG;
    public static volatile boolean printerEnabled = false;
    public static volatile int printerMode = 0;

    private static final Map<Class<?>, String> registeredTags = new ConcurrentHashMap<>();

    public final String name;

    public Logger2(String name) {
        this.name = name == null ? "" : name;
    }

    /** Binds a class to the tag its loggers use. */
    public static void registerTag(Class<?> cls, String tag) {
        registeredTags.put(cls, tag);
    }

    public static Logger2 create(Class<?> cls) {
        String registered = registeredTags.get(cls);
        return new Logger2(registered != null ? registered : cls.getSimpleName());
    }

    public static Logger2 create(String name) {
        return new Logger2(name);
    }

    // The callers name the class factory in several ways.
    public static Logger2 forClass(Class<?> cls) {
        return create(cls);
    }

    public static Logger2 fromClass(Class<?> cls) {
        return create(cls);
    }

    public static Logger2 getLogger(Class<?> cls) {
        return create(cls);
    }

    public static Logger2 createLogger(Class<?> cls) {
        return create(cls);
    }

    public static Logger2 forTag(String name) {
        return new Logger2(name);
    }

    /** The tag a logger of that name writes under. */
    public static String createTag(String name) {
        return name == null ? "" : name;
    }

    public static String formatTag(String name) {
        return createTag(name);
    }

    public static String buildTag(String name) {
        return createTag(name);
    }

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    public static boolean isLoggable(int priority) {
        return debugMode || priority >= level;
    }

    /** Writes a value under the default tag at debug level. */
    public static void logValue(Object value) {
        if (isLoggable(DEBUG)) {
            Log.d(appTag, String.valueOf(value));
        }
    }

    private void write(int priority, String msg, Throwable t) {
        if (!isLoggable(priority)) {
            return;
        }
        String text = name.isEmpty() ? String.valueOf(msg) : name + ": " + msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, appTag, text);
    }

    public void verbose(String msg) {
        write(VERBOSE, msg, null);
    }

    public void verbose(String msg, Throwable t) {
        write(VERBOSE, msg, t);
    }

    public void debug(String msg) {
        write(DEBUG, msg, null);
    }

    public void debug(String msg, Throwable t) {
        write(DEBUG, msg, t);
    }

    public void d(String msg) {
        debug(msg);
    }

    public void log(String msg) {
        debug(msg);
    }

    public void log(String msg, Throwable t) {
        debug(msg, t);
    }

    public void info(String msg) {
        write(INFO, msg, null);
    }

    public void i(String msg) {
        info(msg);
    }

    public void warn(String msg) {
        write(WARN, msg, null);
    }

    public void warn(String msg, Throwable t) {
        write(WARN, msg, t);
    }

    public void warning(String msg, Throwable t) {
        warn(msg, t);
    }

    public void error(String msg) {
        write(ERROR, msg, null);
    }

    public void error(String msg, Throwable t) {
        write(ERROR, msg, t);
    }

    public void e(String msg, Throwable t) {
        error(msg, t);
    }

    public void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public void logException(Throwable t) {
        error(null, t);
    }
}
