/*
 * Acts on a member-get-member response only when its status is success and it carries a member
 * voucher. If the cart already has an applied voucher, it waits for the models to load and passes
 * itself to the removal step; otherwise it shows the voucher description on the fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.UserHasMemberGetMemberResponse

internal class ReviewOrderPresenterOnGotMemberGetMember(val presenter: ReviewOrderPresenter, val response: UserHasMemberGetMemberResponse?, val id: Long) : () -> Unit {

    override fun invoke() {
        val isValid = (response?.status() == "success" && response.data()?.member()?.memberVoucher() != null)
        if (isValid) {
            val items = presenter.cartWithItems!!
            val cart = items.cart!!
            val voucher = cart.voucher

            when {
                voucher != null && voucher.applied!! -> {
                    presenter.whenModelsAreLoaded(ReviewOrderPresenterOnGotMemberGetMemberRemove(this))
                }
                else -> {
                    presenter.runWhenAttached(ReviewOrderPresenterOnGotMemberGetMemberDescription(this))
                }
            }
        }
    }
}
