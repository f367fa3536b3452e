/*
 * Puts a StoreRepository into the storeRepository field of a PromotionsPresenter.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class PromotionsPresenter_MembersInjector {
  public static void injectStoreRepository(
      PromotionsPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
