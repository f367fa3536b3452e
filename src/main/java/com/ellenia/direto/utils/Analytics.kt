package com.ellenia.direto.utils

import android.content.Context
import android.os.Bundle
import com.ellenia.dreamPizzas.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's Firebase Analytics events: items seen (firebaseAnalytics / tracker, logged by the
 * screens), checkout begun and purchase, with their value in the app's currency.
 */
class Analytics private constructor(context: Context) {

    private val currency = context.getString(R.string.currency)

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    val tracker: FirebaseAnalytics
        get() = firebaseAnalytics

    fun logBeginCheckoutEvent(total: Double) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, total)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
        })
    }

    fun trackPurchase(total: Double, voucher: String?) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, total)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            if (voucher != null && voucher.isNotEmpty()) putString(FirebaseAnalytics.Param.COUPON, voucher)
        })
    }

    companion object {
        @Volatile
        private var instance: Analytics? = null

        /** The app's one instance. */
        @JvmStatic
        fun getInstance(context: Context): Analytics =
                instance ?: synchronized(this) {
                    instance ?: Analytics(context.applicationContext).also { instance = it }
                }

        /** A new instance (the sign-up screen keeps its own). */
        @JvmStatic
        fun create(context: Context): Analytics = Analytics(context.applicationContext)
    }
}
