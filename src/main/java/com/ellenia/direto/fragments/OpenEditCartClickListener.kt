/*
 * Forwards a view click to ReviewOrderFragment.openEditCart for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class OpenEditCartClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.openEditCart(fragment)
    }
}
