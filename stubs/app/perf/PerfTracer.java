// Stand-in for Firebase Performance (FirebasePerformance) under the name the app uses: traces are timed locally only.
package app.perf;

import com.google.firebase.perf.metrics.Trace;

public final class PerfTracer {
    private static final PerfTracer INSTANCE = new PerfTracer();

    public static PerfTracer getInstance() {
        return INSTANCE;
    }

    /** Creates and starts a trace of that name. */
    public static Trace startTrace(String name) {
        Trace trace = Trace.create(name);
        trace.start();
        return trace;
    }
}
