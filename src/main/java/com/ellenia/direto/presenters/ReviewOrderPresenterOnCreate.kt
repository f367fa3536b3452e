/*
 * Prepares the review-order fragment: it registers a local broadcast receiver for the login action
 * and hides the loyalty and member-get-member buttons.
 */
package com.ellenia.direto.presenters

import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.fragments.RegisterLoginBroadcastReceiver

internal object ReviewOrderPresenterOnCreate : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val filter = IntentFilter()
        // Only intents with this action reach the receiver registered below.
        filter.addAction("broadcast_login")

        // Stored on the fragment so that the instance registered below stays reachable from it.
        fragment.receiver = RegisterLoginBroadcastReceiver(fragment)

        LocalBroadcastManager.getInstance(fragment.requireActivity()).registerReceiver(fragment.receiver!!, filter)
        fragment.hideLoyaltyButton()
        fragment.hideMemberGetMemberButton()
    }
}
