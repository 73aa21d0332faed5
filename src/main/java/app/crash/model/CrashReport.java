package app.crash.model;

import java.nio.charset.Charset;

/**
 * Crash report constants: the charset the report's text fields are written in.
 */
public final class CrashReport {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
