/*
 * Computes the money breakdown of a cart for a store and an optional delivery address. The result
 * is a map keyed by names such as total, voucher_discount and delivery_fee.
 */
package com.ellenia.direto.utils

import android.support.v4.util.ArrayMap
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.Store

object CartUtil {

  /**
   * Discounts are applied in this order: voucher on the running total, then loyalty and
   * member-get-member on the subtotal, then the cash payment discount on what remains, then a fee
   * added for delivery. Example: subtotal 100, 10% voucher gives 90, fixed loyalty 5 gives 85, 10%
   * member-get-member on the subtotal gives 75, and a 2% payment discount of 1.5 gives 73.5 before
   * the fee.
   */
  fun calculateTotals(cart: Cart?, address: Address?, store: Store, computePaymentMethodDiscount: Boolean): Map<String, Double> {
    var total: Double = 0.0
    var discount = 0.0
    var discountLoyalty = 0.0

    val result = ArrayMap<String, Double>()
    result["total"] = 0.0
    result["voucher_discount"] = 0.0
    result["loyalty_discount"] = 0.0
    result["member_get_member_discount"] = 0.0

    // A null cart returns only the four zeroed keys; payment_method_discount, total_with_discount
    // and delivery_fee are absent.
    if (cart == null) return result

    total += cart.subtotal

    if (cart.voucher?.applied == true) {
      if (cart.voucher?.getIsPercent == true) {
        discount = total * (cart.voucher?.getValue() ?: 0.0) / 100
      } else if (cart.voucher?.isFixed == true) {
        discount = cart.voucher?.value ?: 0.0
      }
      total -= discount
    }

    result["voucher_discount"] = discount

    if (cart.loyalty?.applied == true) {
      try {
        // If the value fails to parse, total is left unchanged and discountLoyalty stays 0.0,
        // because the assignment never completes.
        if (cart.loyalty?.type.equals("fixed_value"))
          discountLoyalty = (cart.loyalty?.value ?: "0").toDouble()
        else if (cart.loyalty?.type.equals("percentage")) {
          // Uses the subtotal, not the voucher-reduced total.
          discountLoyalty = cart.subtotal * (cart.loyalty?.value ?: "0").toDouble() / 100
        }
        total -= discountLoyalty
      } catch (e: NumberFormatException) {
        // an unparsable loyalty value gives no discount
      }
    }

    result["loyalty_discount"] = discountLoyalty

    var discountMemberGetMember = 0.0
    if (cart.memberGetMember?.applied == true) {
      if (cart.memberGetMember?.getIsPercent == true) {
        discountMemberGetMember = cart.subtotal * (cart.memberGetMember?.getValue() ?: 0.0) / 100
      } else if (cart.memberGetMember?.isFixed == true) {
        discountMemberGetMember = cart.memberGetMember?.value ?: 0.0
      }
      total -= discountMemberGetMember
    }

    result["member_get_member_discount"] = discountMemberGetMember

    var taxaDescontoFormaPagamento = 0.0
    if (computePaymentMethodDiscount) {
      val pagamentoDescontoPercentual = store.settings.discountForCashPayment
      // Percentages below 0.01 count as no discount.
      if ((pagamentoDescontoPercentual ?: 0.0) >= PRECISAO) {
        taxaDescontoFormaPagamento = total * ((pagamentoDescontoPercentual ?: 0.0) / 100.0)
      }
    }
    var totalWithDiscount = total - taxaDescontoFormaPagamento

    result["payment_method_discount"] = taxaDescontoFormaPagamento

    // Anything under one cent, including negatives from stacked discounts, becomes zero here.
    if (totalWithDiscount < PRECISAO) totalWithDiscount = 0.0

    result["total_with_discount"] = totalWithDiscount

    var deliveryFee = 0.0
    val deliveryFreeAmount = store.settings.freeDeliveryMinimumOrder
    // Compares the raw subtotal, before any discounts, with the store minimum. With a minimum of
    // 50 and a subtotal of 60, the fee is waived even if discounts bring the total to 40.
    val hasFreeDelivery = deliveryFreeAmount != null && deliveryFreeAmount >= PRECISAO && cart.subtotal >= deliveryFreeAmount
    if (address != null && !hasFreeDelivery && !address.isTakeout()) {
      // The fee is calculated from the discounted total; a null address or a takeout address adds
      // no fee.
      deliveryFee = address.deliveryFee?.calculate(totalWithDiscount) ?: 0.0
      totalWithDiscount += deliveryFee
    }

    result["delivery_fee"] = deliveryFee
    result["total"] = totalWithDiscount

    return result
  }

  private const val PRECISAO = 0.01

}
