/*
 * Walks the fragment's cart for the entry whose item uid matches the row, has the parent
 * ReviewOrderFragment's presenter repository remove it, and shows a message whose undo action
 * holds that entry. The sheet is dismissed only when a match is found, whatever the parent type.
 */
package com.ellenia.direto.fragments

import com.ellenia.direto.adapters.EditCartAdapter.EditCartItem
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.dreamPizzas.R
import timber.log.Timber

/**
 * Callback that removes the cart entry whose item uid equals the given row's id, then
 * dismisses the sheet.
 */
class DeleteItemAction(private val fragment: EditCartFragment, private val item: EditCartItem) : () -> Unit {
    override fun invoke() {
        fragment.cart!!.items!!.forEach {
            if (it.item!!.uid == item.id) {
                val parentFragment = fragment.parentFragment
                if (parentFragment is ReviewOrderFragment) {
                    val presenter = parentFragment.presenter as ReviewOrderPresenter
                    presenter.mCartRepository.removeItem(presenter.cartWithItems!!, it, null)
                    var message = parentFragment.resources.getString(R.string.cart_item_removed)
                    parentFragment.showMessage(message, R.string.undo, ItemDeletedClickListener(parentFragment, it))
                } else {
                    Timber.e(Throwable(), "User tried to delete an item, but parent fragment was not ReviewOrderFragment")
                }
                fragment.dismiss()
                // Returning stops after the first match, so if two entries share a uid only one is
                // removed.
                return
            }
        }
    }
}
