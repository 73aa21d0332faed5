/*
 * Helpers for a coroutine context's Job: they create a job with no parent, check for cancellation,
 * fetch the job, or test whether it is active. A context without a Job counts as active, except in
 * requireJob, which throws IllegalStateException.
 */
package coroutines.context;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.jetbrains.annotations.NotNull;

public final class CoroutineContextKt {
    public static final CompletableJob createEmptyContext() {
        // Passing null as the parent gives a job that stays active until it is completed or
        // cancelled.
        return JobKt.Job((Job) null);
    }

    public static final void ensureActive(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        // Throws only when a Job is present and no longer active; a context without a Job passes.
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

    @NotNull
    public static final Job requireJob(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            return job;
        }
        throw new IllegalStateException(("Current context doesn't contain Job in it: " + coroutineContext).toString());
    }

    public static final boolean isJobActive(@NotNull CoroutineContext coroutineContext) {
        Job job = coroutineContext.get(Job.Key);
        if (job != null) {
            return job.isActive();
        }
        return true;
    }
}
