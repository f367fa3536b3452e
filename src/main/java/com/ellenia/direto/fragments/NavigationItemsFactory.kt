/*
 * Builds the bottom-navigation catalogue for a StoreParentFragment as a map from item id to
 * NavigationItemInfo. Each entry pairs an AHBottomNavigationItem (title and icon) with one of the
 * navigation action classes. Each action receives this factory and reads its fragment only when
 * invoked, so building the map creates no fragments. Only the entries that set alwaysVisible
 * differ in visibility from NavigationItemInfo's default.
 */
package com.ellenia.direto.fragments

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.ellenia.dreamPizzas.R

internal class NavigationItemsFactory(val fragment: StoreParentFragment) : () -> Map<String, StoreParentFragment.NavigationItemInfo> {

    override fun invoke(): Map<String, StoreParentFragment.NavigationItemInfo> {
        // Each invoke builds a new map. Titles are read through fragment.getString, which needs
        // the fragment attached to a context at that moment. mapOf keeps insertion order, so
        // iteration runs menu, my_orders, my_profile, promotions, cart, authentication. Each key
        // repeats its entry's id and the two must stay equal. my_profile and authentication share
        // the ic_person icon. Only menu and cart pass alwaysVisible = true.
        return mapOf(
            "menu" to StoreParentFragment.NavigationItemInfo(
                id = "menu",
                navigationItem =
                    AHBottomNavigationItem(
                        StoreParentFragment.getMenuTitle(fragment),
                        R.drawable.ic_view_list
                    ),
                modelProvider = MenuNavigationAction(this),
                alwaysVisible = true
            ),
            "my_orders" to StoreParentFragment.NavigationItemInfo(
                id = "my_orders",
                navigationItem =
                    AHBottomNavigationItem(
                        fragment.getString(R.string.side_menu_my_orders),
                        R.drawable.ic_orders
                    ),
                modelProvider = MyOrdersNavigationAction(this)
            ),
            "my_profile" to StoreParentFragment.NavigationItemInfo(
                id = "my_profile",
                navigationItem =
                    AHBottomNavigationItem(
                        fragment.getString(R.string.side_menu_change_info),
                        R.drawable.ic_person
                    ),
                modelProvider = MyProfileNavigationAction(this)
            ),
            "promotions" to StoreParentFragment.NavigationItemInfo(
                id = "promotions",
                navigationItem =
                    AHBottomNavigationItem(
                        fragment.getString(R.string.promotions),
                        R.drawable.ic_loyalty
                    ),
                modelProvider = PromotionsNavigationAction(this)
            ),
            "cart" to StoreParentFragment.NavigationItemInfo(
                id = "cart",
                navigationItem =
                    AHBottomNavigationItem(
                        fragment.getString(R.string.navigation_cart),
                        R.drawable.ic_cart
                    ),
                modelProvider = CartNavigationAction(this),
                alwaysVisible = true
            ),
            "authentication" to StoreParentFragment.NavigationItemInfo(
                id = "authentication",
                navigationItem =
                    AHBottomNavigationItem(
                        fragment.getString(R.string.log_in),
                        R.drawable.ic_person
                    ),
                modelProvider = AuthenticationNavigationAction(this)
            )
        )
    }

}
