/*
 * Keeps app-wide settings backed by AppPreferences. At construction, brand and defaultStoreEmpty
 * are read from preferences and store starts null. Each assignment to brand or store writes the
 * new value back under its own key. The companion hands out one shared instance per
 * DeliveryApplication.
 */
package com.ellenia.direto.utils

import android.graphics.Color
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication

class AppSettings {
  var color = Color.BLACK
  var defaultStoreEmpty: Boolean = AppPreferences.getInstance().getDefaultStore(DeliveryApplication.getInstance()).isNullOrBlank()
  var brand: String = AppPreferences.getInstance().getBrand(DeliveryApplication.getInstance())
    set(brand) {
      field = brand
      AppPreferences.getInstance().putString("brand_encoded", brand)
    }
  var store: String? = null
    set(store) {
      field = store
      AppPreferences.getInstance().putString("store_encoded", store)
      val defaultStore = AppPreferences.getInstance().getDefaultStore(DeliveryApplication.getInstance())
      // The default store key is overwritten only when a default already exists; with no default
      // set, changing the store leaves it empty.
      if (!defaultStore.isNullOrEmpty()) {
        AppPreferences.getInstance().putString("default_store_encoded", store)
      }
    }

  companion object {
    private var owner: DeliveryApplication? = null
    private var instance: AppSettings? = null

    /** One per application: a new application (a test) starts from its own preferences. */
    val default: AppSettings
      get() {
        val app = DeliveryApplication.getInstance()
        // `!==` compares identity, so a different application object always gets a fresh instance.
        if (instance == null || owner !== app) {
          owner = app
          instance = AppSettings()
        }
        return instance!!
      }
  }
}
