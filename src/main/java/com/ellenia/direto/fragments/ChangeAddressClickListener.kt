/*
 * Forwards a view click to ReviewOrderFragment.onAddressClick for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class ChangeAddressClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onAddressClick(fragment)
    }
}
