/*
 * Forwards a view click to ReviewOrderFragment.onChangeSchedule for the fragment given at
 * construction.
 */
package com.ellenia.direto.fragments

import android.view.View

class ChangeScheduleClickListener(private val fragment: ReviewOrderFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        ReviewOrderFragment.onChangeSchedule(fragment)
    }
}
