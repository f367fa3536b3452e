package com.ellenia.direto.fragments

internal class AuthenticationNavigationAction(private val factory: NavigationItemsFactory) : () -> StoreParentFragment? {

    /**
     * Looked up through the factory on every call and may return null.
     */
    override fun invoke(): StoreParentFragment? {
        return StoreParentFragment.getAuthenticationFragment(factory.fragment)
    }

}
