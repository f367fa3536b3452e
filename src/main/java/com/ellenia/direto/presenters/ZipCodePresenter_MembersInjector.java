/*
 * Sets a ZipCodePresenter's storeCache field to the given CachedLiveData of the store, by direct
 * assignment.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.utils.CachedLiveData;

public final class ZipCodePresenter_MembersInjector {
  public static void injectLocationLiveData(
      ZipCodePresenter instance, CachedLiveData<BasicStore> locationLiveData) {
    instance.storeCache = locationLiveData;
  }
}
