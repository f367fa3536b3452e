/*
 * Static accessors, marked @JvmStatic for Java callers, hand out app-wide objects: the application
 * instance under three types, analytics, the web service client, preferences and the active store
 * id. Nothing is cached here, so each call asks the underlying singleton again.
 */
package com.ellenia.direto.modules

import android.app.Application
import android.content.Context

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.utils.Analytics

object AppModule {

    @JvmStatic  fun getApplication(): DeliveryApplication = DeliveryApplication.getInstance()

    @JvmStatic  fun getAndroidApplication(): Application =
        DeliveryApplication.getInstance()

    @JvmStatic  fun getContext(): Context = DeliveryApplication.getInstance()

    @JvmStatic  fun getAnalytics(context: Context): Analytics = Analytics.getInstance(context)

    /**
     * Takes the application as an argument instead of reading the singleton, so the caller decides
     * which instance supplies the client.
     */
    @JvmStatic  fun getWebservices(application: DeliveryApplication): Webservices = application.getWebservices()

    @JvmStatic  fun getAppPreferences(): AppPreferences = AppPreferences.getInstance()

    /**
     * Reads the "store_id" preference, passing 0 as the default value.
     */
    @JvmStatic fun getActiveStoreId(): Long = AppPreferences.getPreference("store_id", 0L)
}
