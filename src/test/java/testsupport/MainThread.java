package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main thread while background work finishes, until a condition holds (at most about ten seconds). */
public final class MainThread {
    private MainThread() {
    }

    /**
     * Runs what is due on the main thread, the clock standing still, until done holds. With the Choreographer paused,
     * posts made after a window is shown wait behind its first layout: awaitLaidOut gets past it.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        run(done, Duration.ZERO);
    }

    /** As await, with the clock moving on, so that views get laid out and delayed steps run. */
    public static void awaitLaidOut(BooleanSupplier done) throws InterruptedException {
        run(done, Duration.ofMillis(100));
    }

    private static void run(BooleanSupplier done, Duration step) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 500 && !held; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            held = done.getAsBoolean();
        }
        assertTrue(held);
    }
}
