package com.ellenia.direto.utils;

import android.content.Context;

import pl.charmas.android.reactivelocation.observables.BaseLocationObservable;

/**
 * Base of the Places (geo data) requests: each subscription connects its own GoogleApiClient and
 * hands it to onGoogleApiClientReady once connected.
 */
public abstract class BaseGeoDataObservable<T> extends BaseLocationObservable<T> {

    protected BaseGeoDataObservable(Context ctx) {
        super(ctx);
    }
}
