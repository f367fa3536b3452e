/*
 * Static setters that give an EditCartFragment its store and cart-with-items cached live data by
 * writing its fields directly; each call overwrites the field, with no null check and no required
 * order.
 */
package com.ellenia.direto.fragments;

import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.utils.CachedLiveData;

public final class EditCartFragment_MembersInjector {
    public static void injectStoreLiveData(EditCartFragment instance, CachedLiveData<Store> storeLiveData) {
        instance.storeLiveData = storeLiveData;
    }

    public static void injectCartLiveData(EditCartFragment instance, CachedLiveData<CartWithItems> cartLiveData) {
        instance.cartLiveData = cartLiveData;
    }
}
