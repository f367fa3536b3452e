package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.wrapper.UpsellItemsResponse

/** Asks the server for items to offer next to those in the cart. */
class UpsellItemRepository(private val application: DeliveryApplication) {

    /**
     * The offer for a cart holding the items of these ids at the store, as Result.Success with
     * the items, or Result.Error when the request fails or the server refuses.
     */
    fun requestUpsellItems(ids: List<Long?>, storeUid: String): LiveData<Result> {
        val data = MutableLiveData<Result>()
        val brand = AppPreferences.getInstance().getBrandEncoded(application)
        application.webservices.upsellItems(brand, storeUid, ids.filterNotNull().joinToString(","))
            .compose(DefaultSchedulers.applySchedulers<UpsellItemsResponse>())
            .subscribe(UpsellItemsSubscriber(data))
        return data
    }

    sealed class Result {
        data class Success(val items: List<Item>) : Result()
        data class Error(val error: Throwable) : Result()
    }
}
