package com.ellenia.direto.base;

import android.os.Bundle;

import icepick.Injector;

/**
 * Icepick injector of BasePresenterFragment, the base of the screens' injectors (e.g.
 * fragments/AddressMapFragment$$Icepick): the base class keeps no @State field of its own, so it
 * saves and restores nothing beyond what Injector.Object does.
 */
public class BasePresenterFragment$$Icepick<T extends BasePresenterFragment> extends Injector.Object<T> {

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
    }
}
