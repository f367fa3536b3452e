/*
 * Callback the presenter runs once the cart has loaded for a store: it pushes store times, enables
 * online payment when offered, then loads loyalty and member-get-member data using the cart's
 * voucher.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Store

internal class StoreLoadedAction(
    private val presenter: ReviewOrderPresenter,
    private val store: Store
) : () -> Unit {
    override fun invoke() {
        presenter.runWhenAttached(UpdateStoreTimesAction(store))
        // Comparing with true makes a null flag count as unavailable.
        if (store.onlinePaymentAvailable == true) {
            presenter.runWhenAttached(ShowOnlinePaymentOptionAction)
        }

        val voucher = presenter.cartWithItems?.cart?.voucher
        val storeId = store.id
        presenter.loadLoyalty(storeId, voucher)
        presenter.loadMemberGetMember(storeId, voucher)
    }
}
