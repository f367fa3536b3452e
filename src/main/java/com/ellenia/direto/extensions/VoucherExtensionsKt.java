/*
 * Builds a voucher description from a string resource, choosing custom text, a percentage or a
 * currency amount, checked in that order.
 */
package com.ellenia.direto.extensions;

import android.content.Context;

import com.ellenia.direto.model.entity.Voucher;
import com.ellenia.dreamPizzas.R;

import java.text.NumberFormat;

public final class VoucherExtensionsKt {

  public static final String describeVoucher(final Voucher voucher, final Context context) {
      if (voucher.getGetIsCustom()) {
        return context.getString(R.string.voucher_description_for_sentences_value_text, voucher.valueText);
      } else if (voucher.getGetIsPercent()) {
        Double value = voucher.value;
        // The percentage is truncated to an int, so 12.7 gives "12%"; a null value appends
        // "null%".
        return context.getString(R.string.voucher_description_for_sentences, new StringBuilder().append(value != null ? value.intValue() : null).append("%").toString());
      } else {
        // Formats with the currency of the default locale, so the symbol follows the device
        // settings.
        return context.getString(R.string.voucher_description_for_sentences, NumberFormat.getCurrencyInstance().format(voucher.value));
      }
  }

}
