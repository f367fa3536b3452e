/*
 * Assigns the given StoreRepository straight to the presenter's mStoreRepository field, which
 * therefore cannot be private.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class AddressMapPresenter_MembersInjector {
  public static void injectStoreRepository(
      AddressMapPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }
}
