/*
 * Assigns the given StoreRepository straight to the presenter's storeRepository field, which
 * therefore cannot be private.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class AddressSecondStepPresenter_MembersInjector {
  public static void injectStoreRepository(
      AddressSecondStepPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
