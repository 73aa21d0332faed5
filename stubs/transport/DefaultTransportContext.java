// Stand-in for Firebase datatransport's value TransportContext (its AutoValue class).
package transport;

import java.util.Objects;

import priority.Priority;

public final class DefaultTransportContext extends TransportContext {
    public final String backendName;
    public final Priority priority;

    public DefaultTransportContext(String backendName, Priority priority) {
        if (backendName == null || priority == null) {
            throw new NullPointerException("Null backendName or priority");
        }
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) obj;
        return backendName.equals(other.getBackendName()) && priority == other.getPriority();
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, priority);
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
