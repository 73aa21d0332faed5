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

    public synchronized boolean isComplete() {
        return complete;
    }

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
        return addListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addListener(listener);
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addListener(listener);
    }

    private Task<TResult> addListener(Object listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        if (now) {
            notifyListener(listener);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void notifyListener(Object listener) {
        if (listener instanceof OnCompleteListener) {
            ((OnCompleteListener<TResult>) listener).onComplete(this);
        } else if (listener instanceof OnSuccessListener && isSuccessful()) {
            ((OnSuccessListener<TResult>) listener).onSuccess(result);
        } else if (listener instanceof OnFailureListener && exception != null) {
            ((OnFailureListener) listener).onFailure(exception);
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
