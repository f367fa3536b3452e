package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.PaymentMethod
import com.google.gson.annotations.SerializedName

/** The "data" of a payment-methods answer. */
data class PaymentMethodsList(@SerializedName("payment_forms") var paymentForms: MutableList<PaymentMethod>? = null)
