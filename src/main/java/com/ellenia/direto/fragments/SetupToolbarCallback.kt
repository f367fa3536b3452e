/*
 * Callback that titles the fragment's toolbar with the review order string, then attaches that
 * toolbar through the fragment's toolbar controller.
 */
package com.ellenia.direto.fragments

import com.ellenia.dreamPizzas.R

class SetupToolbarCallback(private val fragment: ReviewOrderFragment) : () -> Unit {

    override fun invoke() {
        fragment.mToolBar?.title = fragment.resources.getString(R.string.review_order_fragment_title)
        fragment.toolbarController.attachToolbar(fragment.mToolBar)
    }
}
