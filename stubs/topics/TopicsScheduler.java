// Stand-in for Firebase Cloud Messaging internals (topic subscriptions): no topic is ever synced.
package topics;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TopicsScheduler {
    // Messaging is not present, so the operation fails at once.
    public Task<Void> schedule(TopicRequest request) {
        return Tasks.forException(new IllegalStateException("Firebase Messaging is not available"));
    }

    public void startSync() {
    }

    public void syncIfNeeded() {
    }
}
