package monitoring;

/**
 * Turns a background monitor on and off.
 */
public final class MonitorController {

    public interface Callback {
        void onMonitorStart();

        void onMonitorStop();
    }
}
