// Stand-in for Firebase datatransport's TransportContext: the backend events go to, at one priority.
package transport;

import priority.Priority;

public abstract class TransportContext {
    public abstract String getBackendName();

    public abstract Priority getPriority();

    /** The same backend at another priority. */
    public TransportContext withPriority(Priority priority) {
        return new DefaultTransportContext(getBackendName(), priority);
    }
}
