/*
 * Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services).
 * The work behind it runs on a background thread (or is already done); the callback is called on the
 * main thread once the result is there, as Play services does.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PendingResult<R extends Result> {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private R result;
    private ResultCallback<? super R> callback;

    /** A result that is already known. */
    public static <R extends Result> PendingResult<R> done(R result) {
        PendingResult<R> pending = new PendingResult<>();
        pending.result = result;
        return pending;
    }

    /** A result worked out on a background thread. */
    public static <R extends Result> PendingResult<R> inBackground(Callable<R> work) {
        PendingResult<R> pending = new PendingResult<>();
        WORKER.execute(() -> {
            R r;
            try {
                r = work.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            MAIN.post(() -> pending.deliver(r));
        });
        return pending;
    }

    private synchronized void deliver(R r) {
        result = r;
        if (callback != null) {
            callback.onResult(r);
        }
    }

    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        if (result != null) {
            R r = result;
            MAIN.post(() -> callback.onResult(r));
        }
    }
}
