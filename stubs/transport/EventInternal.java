// Stand-in for Firebase datatransport's EventInternal: a logged event with its metadata; nothing is ever sent.
package transport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final String transportName;
    public final long eventMillis;
    public final Map<String, String> metadata;

    public EventInternal(String transportName, long eventMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public Builder toBuilder() {
        Builder builder = new Builder(transportName, eventMillis);
        builder.metadata.putAll(metadata);
        return builder;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EventInternal)) {
            return false;
        }
        EventInternal other = (EventInternal) obj;
        return transportName.equals(other.transportName) && eventMillis == other.eventMillis && metadata.equals(other.metadata);
    }

    @Override
    public int hashCode() {
        return (transportName.hashCode() * 31 + Long.hashCode(eventMillis)) * 31 + metadata.hashCode();
    }

    public static final class Builder {
        private final String transportName;
        private final long eventMillis;
        private final Map<String, String> metadata = new HashMap<>();

        public Builder(String transportName, long eventMillis) {
            this.transportName = transportName;
            this.eventMillis = eventMillis;
        }

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventInternal build() {
            return new EventInternal(transportName, eventMillis, metadata);
        }
    }
}
