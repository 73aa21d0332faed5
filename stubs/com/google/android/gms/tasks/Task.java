// Stand-in for Google Play services Task: a result that arrives later; listeners run once it is set.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private final List<Object> listeners = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addListener(0, listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addListener(1, listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addListener(2, listener);
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addListener(3, listener);
    }

    /** Runs the continuation on the result; a failure or cancel passes through as it is. */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> source = new TaskCompletionSource<>();
        addOnCompleteListener(task -> {
            if (task.isCanceled()) {
                source.getTask().finish(null, null, true);
            } else if (task.getException() != null) {
                source.setException(task.getException());
            } else {
                try {
                    continuation.then(task.getResult()).addOnCompleteListener(next -> {
                        if (next.isCanceled()) {
                            source.getTask().finish(null, null, true);
                        } else if (next.getException() != null) {
                            source.setException(next.getException());
                        } else {
                            source.setResult(next.getResult());
                        }
                    });
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    // A listener is kept with the kind it was added as (0 complete, 1 success, 2 failure,
    // 3 cancel), since one object may implement several of the interfaces.
    private Task<TResult> addListener(int kind, Object listener) {
        Object[] entry = {kind, listener};
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(entry);
            }
        }
        if (now) {
            notifyListener(entry);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void notifyListener(Object entry) {
        int kind = (Integer) ((Object[]) entry)[0];
        Object listener = ((Object[]) entry)[1];
        if (kind == 0) {
            ((OnCompleteListener<TResult>) listener).onComplete(this);
        } else if (kind == 1 && isSuccessful()) {
            ((OnSuccessListener<TResult>) listener).onSuccess(result);
        } else if (kind == 2 && exception != null) {
            ((OnFailureListener) listener).onFailure(exception);
        } else if (kind == 3 && canceled) {
            ((OnCanceledListener) listener).onCanceled();
        }
    }

    boolean finish(TResult result, Exception exception, boolean canceled) {
        List<Object> toNotify;
        synchronized (this) {
            if (complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object listener : toNotify) {
            notifyListener(listener);
        }
        return true;
    }
}
