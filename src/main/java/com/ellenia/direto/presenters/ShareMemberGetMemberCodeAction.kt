/*
 * Builds the share subject and body from the code, the voucher description, and the store's name,
 * then starts a share intent from the promotions fragment. It is a function on the fragment, so
 * the presenter can pass it straight to runWhenAttached.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.describeVoucher
import com.ellenia.direto.fragments.PromotionsFragment
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.dreamPizzas.R

/**
 * The name parameter receives the user's member-get-member code text from the presenter.
 */
internal class ShareMemberGetMemberCodeAction(private val name: String,
                                              private val voucher: Voucher,
                                              private val store: Store?) : (PromotionsFragment) -> Unit {
    override fun invoke(view: PromotionsFragment) {
        val shareTitle = view.getString(R.string.share_member_get_member_code_subject,
                name,
                voucher.describeVoucher(view.activity!!))
        var shareBody = view.getString(R.string.share_member_get_member_code_body,
                name,
                store?.name,
                voucher.describeVoucher(view.activity!!))
        // The link is built from the brand and store values encoded in the saved preferences, not
        // from the Store object.
        val storeLink = view.getString(R.string.store_html_link, AppPreferences.getInstance().getBrandEncoded(view.activity!!), AppPreferences.getInstance().getStoreEncoded(view.activity!!))
        // Three line breaks set the store link apart from the message.
        shareBody = "$shareBody\n\n\n$storeLink"

        view.startActivity(IntentsFactory.createShareIntent(store?.name, shareTitle, shareBody))
    }
}
