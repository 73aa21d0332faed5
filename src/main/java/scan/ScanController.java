package scan;

/**
 * Scan flow hooks. The antivirus screen is told through Callback when a scan's task-complete step is over.
 */
public interface ScanController {

    interface Callback {
        void onComplete();
    }
}
