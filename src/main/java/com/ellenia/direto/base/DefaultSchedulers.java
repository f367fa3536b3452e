package com.ellenia.direto.base;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The threads of the app's requests: the work runs on the io scheduler and the results arrive on
 * the main thread.
 */
public final class DefaultSchedulers {

    private DefaultSchedulers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
