/*
 * Posts upsell item results to the given LiveData. A response whose status is not "success"
 * becomes an Error with the status as its message. A null item list becomes an empty Success, and
 * stream errors become Error after the base handling.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.MutableLiveData
import com.ellenia.direto.model.wrapper.UpsellItemsResponse
import com.ellenia.direto.utils.OnNextSubscriber

class UpsellItemsSubscriber(
    private val data: MutableLiveData<UpsellItemRepository.Result>
) : OnNextSubscriber<Any>() {

    override fun onNext(upsellItemsResponse: Any) {
        val response = upsellItemsResponse as UpsellItemsResponse
        if (response.status != "success") {
            return data.postValue(UpsellItemRepository.Result.Error(Throwable(response.status)))
        }
        val items = response.itemsWrapper.items ?: emptyList()
        data.postValue(UpsellItemRepository.Result.Success(items))
    }

    override fun onError(error: Throwable) {
        super.onError(error)
        data.postValue(UpsellItemRepository.Result.Error(error))
    }

}
