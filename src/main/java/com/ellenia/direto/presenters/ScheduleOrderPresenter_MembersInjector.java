/*
 * Static setter that stores the basic-store LiveData in the mStoreLiveData field of a
 * ScheduleOrderPresenter, with no checks.
 */
package com.ellenia.direto.presenters;

import android.arch.lifecycle.LiveData;
import com.ellenia.direto.model.entity.BasicStore;

public final class ScheduleOrderPresenter_MembersInjector {
  public static void injectBasicStoreLiveData(
      ScheduleOrderPresenter instance, LiveData<BasicStore> basicStoreLiveData) {
    instance.mStoreLiveData = basicStoreLiveData;
  }
}
