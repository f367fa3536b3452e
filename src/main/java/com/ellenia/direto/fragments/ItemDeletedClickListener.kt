/*
 * Click handler that adds the given item with its properties to the presenter's current cart
 * through the presenter's cart repository.
 */
package com.ellenia.direto.fragments

import android.view.View
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.direto.presenters.ReviewOrderPresenter

class ItemDeletedClickListener(private val fragment: ReviewOrderFragment, private val properties: ItemWithProperties)
    : View.OnClickListener {

    override fun onClick(view: View) {
        val presenter = fragment.presenter as ReviewOrderPresenter
        val cartRepository = presenter.mCartRepository
        // Throws NullPointerException if the presenter has no cart loaded.
        val cartWithItems = presenter.cartWithItems!!
        cartRepository.addItem(cartWithItems, properties)
    }
}
