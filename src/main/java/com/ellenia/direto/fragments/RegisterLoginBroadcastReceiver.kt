/*
 * Broadcast receiver that tells the fragment's ReviewOrderPresenter a user has logged in, ignoring
 * the context and intent it receives.
 */
package com.ellenia.direto.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ellenia.direto.presenters.ReviewOrderPresenter

class RegisterLoginBroadcastReceiver(private val fragment: ReviewOrderFragment) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        (fragment.presenter as ReviewOrderPresenter).onUserLoggedIn()
    }
}
