/*
 * Formats nullable doubles for display as currency, capped numbers and distances.
 */
package com.ellenia.direto.extensions

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.dreamPizzas.R

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Null formats as zero; the currency code comes from a string resource, while symbol placement
 * follows the default locale.
 */
fun Double?.formatCurrency(): String {
  val amount = this ?: 0.0
  val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
  val currency = Currency
      .getInstance(DeliveryApplication.getInstance().applicationContext.getString(R.string.currency))
  format.currency = currency
  return format.format(amount)
}

fun Double?.formatNumber(): String {
  val number = this ?: 0.0
  val numberFormat = NumberFormat.getInstance()
  // Integer digits beyond the lowest two are dropped, so 123.5 formats as 23.5.
  numberFormat.maximumIntegerDigits = 2
  numberFormat.minimumIntegerDigits = 0
  return numberFormat.format(number)
}

fun Double?.formatDistance(): String? {
  if (this == null)
    return null

  // Only values above 1000 switch to kilometres: 1500.0 gives 1.5km, while 1000.0 gives 1000m.
  if (this > 1000)
    return "%.1f".format(this / 1000) + "km"

  return  "%.0f".format(this) + "m"
}
