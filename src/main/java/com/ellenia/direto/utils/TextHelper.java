package com.ellenia.direto.utils;

import android.content.Context;

import com.ellenia.direto.R;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Text the screens build from values that may be missing: money, documents, ranges, lists. */
public final class TextHelper {

    private TextHelper() {
    }

    /** The first value that is neither null nor empty, or "" when there is none. */
    public static String coalesce(String... values) {
        if (values != null) {
            for (String value : values) {
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
        }
        return "";
    }

    /** value, or defaultValue when value is null or empty. */
    public static String getOrDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** The amount in the app's currency (R.string.currency) as the device's locale writes money; null counts as zero. */
    public static String formatCurrency(Context context, Double value) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        if (context != null) {
            format.setCurrency(Currency.getInstance(context.getString(R.string.currency)));
        }
        return format.format(value == null ? 0d : value);
    }

    public static String formatPrice(Context context, Double value) {
        return formatCurrency(context, value);
    }

    /** A CPF as 123.456.789-09, a CNPJ as 12.345.678/0001-95; null gives "". */
    public static String formatDocument(String document) {
        return new InputMask.CpfOrCnpj().format(document == null ? "" : document);
    }

    /** "min - max"; just the one that is there when the other is missing; "" without either. */
    public static String formatRange(String min, String max) {
        boolean hasMin = min != null && !min.isEmpty();
        boolean hasMax = max != null && !max.isEmpty();
        if (hasMin && hasMax) {
            return min + " - " + max;
        }
        return hasMin ? min : hasMax ? max : "";
    }

    /** The parts that are there (not null, not empty), joined with ", ". */
    public static String join(String[] parts) {
        StringBuilder out = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null && !part.isEmpty()) {
                    if (out.length() > 0) {
                        out.append(", ");
                    }
                    out.append(part);
                }
            }
        }
        return out.toString();
    }
}
