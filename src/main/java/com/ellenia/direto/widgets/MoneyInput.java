package com.ellenia.direto.widgets;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ellenia.direto.utils.TextHelper;

import java.math.BigDecimal;

/**
 * A field for an amount of money, typed as on a till: the digits fill in from the cents, so
 * typing 1, 2, 5, 0 shows R$ 0,01, R$ 0,12, R$ 1,25, R$ 12,50. rawText is the amount without the
 * currency, as a plain number ("12.50"), or "" while the field is empty.
 */
public class MoneyInput extends TextInputEditText {

    /** Enough digits for any change amount, and few enough for a long. */
    private static final int MAX_DIGITS = 12;

    private boolean formatting;

    public MoneyInput(Context context) {
        super(context);
        init();
    }

    public MoneyInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String cents = cents(s.toString());
                String formatted = cents.isEmpty() ? "" : TextHelper.formatCurrency(getContext(), amount(cents).doubleValue());
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    try {
                        setText(formatted);
                        setSelection(formatted.length());
                    } finally {
                        formatting = false;
                    }
                }
            }
        });
    }

    /** The typed digits, leading zeros dropped ("R$ 0,05" gives "5"; no digit or only zeros give ""). */
    private static String cents(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9' && !(c == '0' && digits.length() == 0)) {
                digits.append(c);
            }
        }
        return digits.length() > MAX_DIGITS ? digits.substring(0, MAX_DIGITS) : digits.toString();
    }

    private static BigDecimal amount(String cents) {
        return BigDecimal.valueOf(Long.parseLong(cents), 2);
    }

    public String getRawText() {
        String cents = cents(getText() == null ? "" : getText().toString());
        return cents.isEmpty() ? "" : amount(cents).toPlainString();
    }
}
