// Stand-in for Firebase Cloud Messaging internals (topic subscriptions): no topic is ever synced.
package topics;

// One queued topic operation: "S" subscribes, "U" unsubscribes.
public class TopicRequest {
    public final String operation;
    public final String topic;

    public TopicRequest(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
