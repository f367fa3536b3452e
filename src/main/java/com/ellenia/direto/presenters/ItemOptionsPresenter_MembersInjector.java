/*
 * Static setters that each write one dependency straight into a field of an ItemOptionsPresenter:
 * the store and cart repositories, and two CachedLiveData holders, one for the basic store and one
 * for the cart with its items. Nothing is checked, so each argument is stored exactly as given,
 * and the calls may come in any order.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.utils.CachedLiveData;

public final class ItemOptionsPresenter_MembersInjector {
  public static void injectStoreRepository(
      ItemOptionsPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectCartRepository(
      ItemOptionsPresenter instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectCachedBasicStore(
      ItemOptionsPresenter instance, CachedLiveData<BasicStore> cachedBasicStore) {
    instance.cachedBasicStore = cachedBasicStore;
  }

  public static void injectCachedCart(
      ItemOptionsPresenter instance, CachedLiveData<CartWithItems> cachedCart) {
    instance.cachedCart = cachedCart;
  }
}
