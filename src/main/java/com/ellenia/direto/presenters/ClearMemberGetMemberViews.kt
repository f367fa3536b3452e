/*
 * Fragment action that unchecks mMgmRadio, hides and empties the member-get-member discount, and
 * brings back the voucher button.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.fragments.ReviewOrderFragment

object ClearMemberGetMemberViews : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mMgmRadio!!.isChecked = false
        fragment.mMemberGetMemberDiscountContainer!!.visibility = View.GONE
        fragment.mMemberGetMemberDiscount!!.text = ""
        fragment.showVoucherButton()
    }
}
