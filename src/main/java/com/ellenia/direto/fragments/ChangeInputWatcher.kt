/*
 * Forwards each edit of the fragment's change field to the presenter: after every change it passes
 * mChangeView's rawText to the payment order's setChangeAmountText, and the other two callbacks do
 * nothing.
 */
package com.ellenia.direto.fragments

import android.text.Editable
import android.text.TextWatcher

import com.ellenia.direto.presenters.PaymentMethodsPresenter

class ChangeInputWatcher(private val fragment: PaymentMethodsFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        val presenter  = fragment.getPresenter() as PaymentMethodsPresenter
        presenter.paymentOrder.setChangeAmountText(fragment.mChangeView!!.rawText)
    }
}
