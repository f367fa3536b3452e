package com.ellenia.direto.fragments

import android.text.Spanned
import com.ellenia.direto.utils.OnNextSubscriber

/**
 * Shows the formatted cart summary in the order info view, when that view is bound.
 */
class ReviewOrderFragmentShowOrderInfoSubscriber(private val fragment: ReviewOrderFragment) : OnNextSubscriber<Spanned>() {
    override fun onNext(value: Spanned) {
        fragment.mOrderInfoView?.text = value
    }
}
