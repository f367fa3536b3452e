package com.ellenia.direto.extensions

import android.content.Context
import com.ellenia.direto.model.entity.Voucher

/** The amount in the app's currency ("R$ 12,50"); null counts as zero. */
fun Double?.toCurrency(): String = formatCurrency()

fun formatCurrency(value: Double?): String = value.formatCurrency()

fun isNullOrEmpty(text: String?): Boolean = text.isNullOrEmpty()

/** A copy of the list as an ArrayList (null stays null). */
fun <T> List<T>?.toArrayListCopy(): ArrayList<T>? = this?.let { ArrayList(it) }

fun Voucher.describeVoucher(context: Context): String = VoucherExtensionsKt.describeVoucher(this, context)
