/*
 * Holds a log tag and a static set of detected modules shared across the process.
 */
package module;

import app.core3.LogTag;

import java.util.HashSet;

public final class DetectModuleConfig {
    public static final LogTag detectModulesTag = new LogTag("detect_modules");
    public static final HashSet detectedModules = new HashSet<>();
}
