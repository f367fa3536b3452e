/*
 * Zero-argument Kotlin callback that, when invoked, runs a new DeleteItemAction on the held
 * fragment and cart entry and returns Unit.
 */
package com.ellenia.direto.fragments;

import com.ellenia.direto.adapters.EditCartAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a confirmed delete in the cart sheet does: removes the entry (DeleteItemAction).
 */
public final class ConfirmedDeleteItemAction implements Function0<Unit> {
    private final EditCartFragment fragment;
    private final EditCartAdapter.EditCartItem item;

    public ConfirmedDeleteItemAction(EditCartFragment fragment, EditCartAdapter.EditCartItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Unit invoke() {
        // A new action is built on each call, so invoking twice deletes twice.
        new DeleteItemAction(fragment, item).invoke();
        return Unit.INSTANCE;
    }
}
