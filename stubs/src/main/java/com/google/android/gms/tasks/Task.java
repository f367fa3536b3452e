/*
 * Stand-in for com.google.android.gms.tasks.Task (Google Play services Tasks API): the outcome of an
 * asynchronous operation. Completion listeners are called on the main thread, at once when added to a
 * task that is already complete.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** A task that completes later through setResult or setException. */
    public Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(TResult value) {
        complete(value, null);
    }

    public void setException(Exception e) {
        complete(null, e);
    }

    private void complete(TResult value, Exception e) {
        List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) {
            MAIN.post(() -> listener.onComplete(this));
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }
}
