/*
 * Fragment action that shows an address's full text and tells the fragment whether it is takeout.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Address

class ShowAddressAction(private val address: Address) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) =
            fragment.setAddress(address.getFullAddress(), address.isTakeout())
}
