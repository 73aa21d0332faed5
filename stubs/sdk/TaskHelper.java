// Stand-in for an ML Kit internal task helper: components only construct it.
package sdk;

public final class TaskHelper {
}
