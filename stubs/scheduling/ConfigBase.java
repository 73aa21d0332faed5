// Stand-in for Firebase datatransport's SchedulerConfig: a clock and the retry timing per priority.
package scheduling;

import java.util.Map;
import java.util.Set;

import priority.Priority;
import time.Clock;

public abstract class ConfigBase {
    public abstract Clock getClock();

    public abstract Map<Priority, ValueBase> getValues();

    /** Retry timing of one priority: the back-off step, the longest wait and the job constraints. */
    public abstract static class ValueBase {
        public abstract long getDelta();

        public abstract long getMaxAllowedDelay();

        public abstract Set<FlagBase> getFlags();
    }

    /** Conditions a scheduled upload waits for. */
    public enum FlagBase {
        NETWORK_UNMETERED, DEVICE_IDLE, DEVICE_CHARGING
    }
}
