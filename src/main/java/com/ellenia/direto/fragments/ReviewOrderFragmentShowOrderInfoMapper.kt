package com.ellenia.direto.fragments

import android.text.Html
import android.text.Spanned
import rx.functions.Func1

/**
 * Turns the HTML summary of the cart's items (built by the presenter) into styled text. The
 * summary given to the constructor is the one formatted.
 */
class ReviewOrderFragmentShowOrderInfoMapper(private val order: String) : Func1<String, Spanned> {
    override fun call(ignored: String?): Spanned = Html.fromHtml(order)
}
