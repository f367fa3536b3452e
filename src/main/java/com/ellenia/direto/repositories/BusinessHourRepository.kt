/*
 * Fetches business hours for the configured brand and store and publishes them as a Result on
 * LiveData. getBusinessHours keeps a one-minute cache keyed by the time zone argument. On a miss
 * it creates a fresh MutableLiveData and starts a request that posts into that instance.
 * handleResponse turns a reply into Success or Error, and network failures also become Error. The
 * time zone serves only as the cache key; the request itself is built from the AppSettings brand
 * and store.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.wrapper.BusinessHoursResponse
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.OnNextSubscriber
import timber.log.Timber

/**
 * Repository that loads business hours from the business hour endpoint
 */
class BusinessHourRepository(private val application: DeliveryApplication) {

    private var resultLiveData: MutableLiveData<Result> = MutableLiveData()
    private var lastRequest: String = ""
    private var lastFetchTime: Long = 0

    /**
     * Loads business hours list.
     * The last successful result is reused for the same time zone for one minute;
     * otherwise the business hours endpoint is called again.
     */
    fun getBusinessHours(timeZone: String): LiveData<Result> {
        // Example: same zone, fetched 40 s ago, last value Success, so the cached LiveData is
        // returned. At 61 s, or if the last value was Error or is still null because the request
        // is pending, a new request starts. lastFetchTime marks when a request started, not when
        // it succeeded.
        if (timeZone == lastRequest && lastFetchTime >= System.currentTimeMillis() - 60 * 1000 && resultLiveData.value is Result.Success) {
            return resultLiveData
        }
        lastFetchTime = System.currentTimeMillis()
        // A new instance per request, so observers of an earlier LiveData never receive a later
        // request's result.
        resultLiveData = MutableLiveData()
        lastRequest = timeZone
        requestBusinessHours(resultLiveData)
        return resultLiveData
    }

    private fun requestBusinessHours(data: MutableLiveData<Result>) {
        application.webservices
                .businessHours(AppSettings.default.brand, AppSettings.default.store ?: "")
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<Any>() {
                    override fun onNext(hoursResponse: Any) {
                        handleResponse(data, hoursResponse as BusinessHoursResponse?)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        data.postValue(Result.Error(e))
                    }
                })
    }

    /**
     * Represents a result when loading business hours list.
     */
    sealed class Result {
        data class Success(val hours: List<BusinessHour>) : Result()
        data class Error(val error: Throwable) : Result()
    }

    companion object {

        fun handleResponse(data: MutableLiveData<Result>, hoursResponse: BusinessHoursResponse?) {
            // A null response, a null hoursList or a null hours list all count as no hours and
            // post an Error. An empty list still passes as Success.
            if (hoursResponse?.hoursList?.hours == null) {
                return onNoBusinessHoursFound(data)
            }
            val hours = hoursResponse.hoursList?.hours ?: ArrayList()
            val result = Result.Success(hours)
            data.postValue(result)
        }

        private fun onNoBusinessHoursFound(data: MutableLiveData<Result>) {
            val exception = Throwable("Got empty business hours")
            Timber.e(exception, "")
            data.postValue(Result.Error(exception))
        }

    }

}
