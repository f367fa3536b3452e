/*
 * Writes the payment presenter component and the BasicStore stream into fields of a
 * CardSelectedPresenter, one field per call, with no checks.
 */
package com.ellenia.direto.presenters;

import android.arch.lifecycle.LiveData;

import com.ellenia.direto.model.entity.BasicStore;

public final class CardSelectedPresenter_MembersInjector {
  public static void injectPaymentPresenterComponent(
      CardSelectedPresenter instance, PaymentPresenterComponent component) {
    instance.component = component;
  }

  public static void injectBasicStoreLiveData(
      CardSelectedPresenter instance, LiveData<BasicStore> basicStoreLiveData) {
    instance.basicStoreLiveData = basicStoreLiveData;
  }
}
