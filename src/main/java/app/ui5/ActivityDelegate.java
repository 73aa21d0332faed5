package app.ui5;

/**
 * Per-activity helper that BaseActivity holds from construction through onCreate and setTheme.
 */
public final class ActivityDelegate {
}
