package app.filebrowser.recent;

/**
 * Holds the callback type that hears a yes/no answer, such as a permission request's. The cast
 * queue's adapter keeps one as its click target.
 */
public interface PermissionChecker {
    interface PermissionResultCallback {
        void onResult(boolean isGranted);
    }
}
