package com.ellenia.direto.model.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import rx.Observable

/**
 * The app's remote settings. firebaseRemoteConfig emits the config once its values have been
 * fetched and activated, or, when the fetch fails, with the defaults below; later subscribers
 * get the same config without a new fetch.
 */
class RemoteConfig {

    @JvmField
    val firebaseRemoteConfig: Observable<FirebaseRemoteConfig> = Observable.create<FirebaseRemoteConfig> { subscriber ->
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaults(DEFAULTS)
        config.fetch(CACHE_EXPIRATION_SECONDS).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                config.activateFetched()
            }
            if (!subscriber.isUnsubscribed) {
                subscriber.onNext(config)
                subscriber.onCompleted()
            }
        }
    }.cache()

    companion object {
        private const val CACHE_EXPIRATION_SECONDS = 3600L

        /** The first tab of the address picker: MY_LOCATION, ZIP_CODE, MY_STREET or MY_ADDRESSES. */
        private val DEFAULTS: Map<String, Any> = mapOf("address_default_tab" to "MY_LOCATION")
    }
}
