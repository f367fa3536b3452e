package com.ellenia.direto.repositories

import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Voucher

/** Applies a validated voucher to a cart; run on a background thread. */
class CartApplyVoucher(
    private val repository: CartRepository,
    private val voucher: Voucher,
    private val cartId: Long
) : () -> Cart {
    override fun invoke(): Cart = repository.applyVoucherNow(cartId, voucher)
}
