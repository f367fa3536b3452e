/*
 * Assigns the given StoreRepository straight to the presenter's mStoreRepository field, which
 * therefore cannot be private.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class DeliveryFeesMapPresenter_MembersInjector {
  public static void injectStoreRepository(
      DeliveryFeesMapPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }
}
