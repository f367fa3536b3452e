package com.ellenia.direto.fragments

internal class MyOrdersNavigationAction(private val factory: NavigationItemsFactory) : () -> StoreParentFragment? {

    /**
     * Looked up through the factory on every call and may return null.
     */
    override fun invoke(): StoreParentFragment? {
        return StoreParentFragment.getMyOrdersFragment(factory.fragment)
    }

}
