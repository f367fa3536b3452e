/*
 * Deferred fragment supplier that, when invoked, asks StoreParentFragment for the authentication
 * fragment of the factory's host fragment.
 */
package com.ellenia.direto.fragments

import android.support.v4.app.Fragment

internal class AuthenticationNavigationAction(private val factory: NavigationItemsFactory) : () -> Fragment? {

    override fun invoke(): Fragment? {
        return StoreParentFragment.getAuthenticationFragment(factory.fragment)
    }

}
