package signals;

import org.json.JSONObject;

/**
 * Base class for signal collectors.
 */
public abstract class BaseSignalsCollector implements SignalsCollector {

    /**
     * Reports the collected signals to the listener, or the error if no signals were collected.
     */
    public final class SignalsNotifier
        implements Runnable {

        /**
         * Being an inner class, each notifier also holds its enclosing collector.
         */
        public final SignalsListener listener;
        public final SignalsResult result;

        public SignalsNotifier(SignalsListener listener, SignalsResult result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public final void run() {
            // Collected signals take priority: a recorded error is ignored whenever the map is
            // non-empty. One entry k→v is sent as {"k":"v"}.
            if (this.result.signals.size() > 0) {
                this.listener.onSignalsCollected((new JSONObject(this.result.signals)).toString());
            } else
            // No signals: report an empty result unless an error was recorded.
            if (this.result.error == null) {
                this.listener.onSignalsCollected("");
            } else {
                this.listener.onSignalsCollectionFailed(this.result.error);
            }
        }
    }
}
