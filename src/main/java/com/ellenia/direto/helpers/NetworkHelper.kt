/*
 * Builds Retrofit service implementations for the app's API interfaces. Each call makes a Gson
 * with the app's type adapter factory, no HTML escaping and a date pattern that has a numeric zone
 * offset. It then binds Retrofit to the application's base URL and caching client, with calls that
 * can return RxJava observables.
 */
package com.ellenia.direto.helpers

import com.ellenia.direto.base.DeliveryAdapterFactory
import com.ellenia.direto.base.DeliveryApplication
import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkHelper {

    /**
     * Each constant keeps its lowercase text in value.
     */
    enum class ResponseStatus(val value: String) {
        SUCCESS("success"), ERROR("error"), FAIL("fail")
    }

    companion object {

        fun <T> createService(c: Class<T>): T {
            val gson = GsonBuilder()
                    .disableHtmlEscaping()
                    .registerTypeAdapterFactory(DeliveryAdapterFactory.create())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create()

            return Retrofit.Builder()
                    .baseUrl(DeliveryApplication.getInstance().baseUrl)
                    .client(DeliveryApplication.getInstance().cacheClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .validateEagerly(false)
                    .build()
                    .create(c)
        }
    }
}
