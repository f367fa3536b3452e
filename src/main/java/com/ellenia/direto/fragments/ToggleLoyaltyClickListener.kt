/*
 * Forwards a view click to ReviewOrderFragment.onLoyaltyClick for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class ToggleLoyaltyClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onLoyaltyClick(fragment)
    }
}
