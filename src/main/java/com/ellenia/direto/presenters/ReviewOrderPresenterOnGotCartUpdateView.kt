/*
 * Fills the review-order screen from the cart held by its parent callback: order text, subtotal,
 * minimum order, finish button state, notes and theme colour, then it hides the cart loading
 * indicator. A non-empty order text is mapped on the io scheduler and delivered to a subscriber
 * bound to the fragment.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.extensions.formatCurrency
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.fragments.ReviewOrderFragmentShowOrderInfoMapper
import com.ellenia.direto.fragments.ReviewOrderFragmentShowOrderInfoSubscriber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

internal class ReviewOrderPresenterOnGotCartUpdateView(val parent: ReviewOrderPresenterOnGotCart) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {

        // An empty order text shows the empty view instead of the info container, and no mapping
        // runs.
        val order = parent.builder.toString()
        if (order.isEmpty()) {
            fragment.mOrderInfoContainer?.visibility = View.GONE
            fragment.mOrderInfoEmptyView?.visibility = View.VISIBLE
        } else {
            fragment.mOrderInfoContainer?.visibility = View.VISIBLE
            fragment.mOrderInfoEmptyView?.visibility = View.GONE

            // The result is observed on the Android main thread, so the subscriber is called
            // there.
            Observable.just(order)
                    .map(ReviewOrderFragmentShowOrderInfoMapper(order))
                    .subscribeOn(DefaultSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReviewOrderFragmentShowOrderInfoSubscriber(fragment))
        }

        val cart = parent.items.cart!!
        val subtotal = cart.subtotal

        fragment.mSubtotalPrice = subtotal
        fragment.mSubtotalView!!.text = subtotal.formatCurrency()

        val store = parent.presenter.store!!
        val minimumOrder = store.minimumOrder!!
        fragment.mMinimumOrder = minimumOrder

        // the finish button state depends on reaching the store's minimum order
        fragment.mFinishButtonState = when {
            // State 2 needs a subtotal of at least 0.01 that also meets the minimum. A subtotal of
            // 25.0 with a minimum of 20.0 gives 2; a subtotal of 0.0 with a minimum of 0.0 gives
            // 1.
            subtotal >= 0.01 && subtotal >= minimumOrder -> 2
            else -> 1
        }
        // This runs after the state is assigned, so the button reflects the value just set.
        fragment.updateFinishButton()

        val note = cart.notes
        // Notes are left alone while the field has focus, so a refresh does not overwrite text the
        // user is typing.
        if (!fragment.mOrderNotesView!!.isFocused) {
            fragment.mOrderNotesView!!.text = note
        }

        fragment.applyThemeColor(parent.presenter.store!!.settings.primaryColor ?: "")

        fragment.hideCartLoading()
    }
}
