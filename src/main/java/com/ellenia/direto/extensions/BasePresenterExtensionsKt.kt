/*
 * Gives every presenter the application's analytics tracker, fetched on first access and then
 * shared by all.
 */
package com.ellenia.direto.extensions

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.google.android.gms.analytics.Tracker

val BasePresenter.ga: Tracker by lazy {
  DeliveryApplication.getInstance().tracker
}
