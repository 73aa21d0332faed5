/*
 * Immutable result of a foreground lookup: the top package and a base package, which usage-stats
 * lookups leave null.
 */
package app.appusage;

public final class TaskInfo {
    public final String packageName;
    public final String basePackageName;

    public TaskInfo(final String packageName, final String basePackageName, final String className) {
        this.packageName = packageName;
        this.basePackageName = basePackageName;
    }
}
