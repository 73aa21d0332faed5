/*
 * Completion listener for each fetchAndActivate that RemoteConfigHelper2.fetchAndActivate starts.
 * It logs the outcome and releases the latch given to the background thread.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

import app.compat.BackgroundTaskRunnable;
import app.core3.AppContext;

public final class FetchLatchListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public FetchLatchListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onComplete(Task task) {
        RemoteConfigHelper2.logger.info("Fetch and activate complete. Result: " + task.isSuccessful());
        this.latch.countDown();
        // The completed task is then handed on in a BackgroundTaskRunnable with type 4, posted
        // through AppContext.
        AppContext.post(new BackgroundTaskRunnable(task, 4));
    }
}
