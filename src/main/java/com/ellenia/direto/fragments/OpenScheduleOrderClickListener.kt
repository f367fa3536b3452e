/*
 * Forwards a view click to ReviewOrderFragment.onScheduleClick for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class OpenScheduleOrderClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onScheduleClick(fragment)
    }
}
