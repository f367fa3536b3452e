/*
 * Forwards a view click to ReviewOrderFragment.onOrderNotesClick for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class OpenOrderNotesDialogClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onOrderNotesClick(fragment)
    }
}
