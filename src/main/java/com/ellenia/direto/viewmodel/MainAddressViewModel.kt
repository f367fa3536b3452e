package com.ellenia.direto.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.view.View
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.MainAddressFragment
import com.ellenia.direto.model.wrapper.BrandInfoResponse
import com.ellenia.direto.utils.AppSettings
import com.ellenia.dreamPizzas.R
import rx.Subscriber
import rx.Subscription
import java.lang.ref.WeakReference

/**
 * The welcome screen: shows the brand's image and lets the user choose delivery (the address
 * picker) or takeout (the brand's store list). The brand is loaded once, when the model is made.
 */
class MainAddressViewModel : BaseViewModel() {

    /** A string id shown in a snackbar; null dismisses it. */
    val errorMessageId = MutableLiveData<Int>()

    /** Offered as the snackbar's Retry while the last load failed. */
    var retryClickListener: View.OnClickListener? = null

    val progressVisibility = MutableLiveData<Int>()

    /** Text of the empty view; null or empty hides it. */
    val errorText = MutableLiveData<String>()

    /** The brand's image URL. */
    val brandLogoUrl = MutableLiveData<String>()

    /** The brand's colour, used to tint both buttons. */
    val selectedColor = MutableLiveData<Int>()

    var fragmentRef: WeakReference<MainAddressFragment>? = null

    @JvmField
    val contentVisibility = MutableLiveData<Int>()

    @JvmField
    val addressClickListener = View.OnClickListener { v ->
        v.context.startActivity(IntentsFactory.deliveryAddressIntent(v.context))
    }

    @JvmField
    val storeClickListener = View.OnClickListener { v ->
        v.context.startActivity(IntentsFactory.brandIntent(v.context))
    }

    private var subscription: Subscription? = null

    init {
        loadBrand()
    }

    fun loadBrand() {
        subscription?.unsubscribe()
        retryClickListener = null
        errorMessageId.value = null
        errorText.value = null
        contentVisibility.value = View.GONE
        progressVisibility.value = View.VISIBLE

        subscription = DeliveryApplication.getInstance().webservices
            .brandInfo(AppSettings.default.brand, false, null, null)
            .compose(DefaultSchedulers.applySchedulers<BrandInfoResponse>())
            .subscribe(object : Subscriber<BrandInfoResponse>() {
                override fun onNext(response: BrandInfoResponse) {
                    onBrandLoaded(response)
                }

                override fun onCompleted() {
                    progressVisibility.value = View.GONE
                }

                override fun onError(e: Throwable) {
                    progressVisibility.value = View.GONE
                    retryClickListener = View.OnClickListener { loadBrand() }
                    errorMessageId.value = R.string.generic_network_error
                }
            })
    }

    private fun onBrandLoaded(response: BrandInfoResponse) {
        val brand = response.brandWrapper?.brand
        if (brand == null) {
            errorText.value = DeliveryApplication.getInstance().getString(R.string.generic_error)
            return
        }
        val color = brand.brandSetting?.getColor() ?: AppSettings.default.color
        AppSettings.default.color = color
        selectedColor.value = color
        brandLogoUrl.value = brand.logoPhoto
        contentVisibility.value = View.VISIBLE
    }

    override fun onCleared() {
        subscription?.unsubscribe()
        subscription = null
        super.onCleared()
    }
}
