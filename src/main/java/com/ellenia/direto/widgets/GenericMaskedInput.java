package com.ellenia.direto.widgets;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ellenia.direto.utils.InputMask;

/**
 * A text field that shows what is typed through an InputMask (phone, card number, expiry...):
 * every change is formatted again, and the cursor goes to the end.
 */
public class GenericMaskedInput extends TextInputEditText {

    private InputMask inputMask;
    private boolean formatting;

    public GenericMaskedInput(Context context) {
        super(context);
        init();
    }

    public GenericMaskedInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GenericMaskedInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyMask();
            }
        });
    }

    public InputMask getInputMask() {
        return inputMask;
    }

    /** Sets the mask and formats the text already there. */
    public void setInputMask(InputMask inputMask) {
        this.inputMask = inputMask;
        applyMask();
    }

    /** Formats the current text by the mask (nothing without one). */
    public void applyMask() {
        if (inputMask == null || formatting) {
            return;
        }
        String current = getText() == null ? "" : getText().toString();
        String formatted = inputMask.format(current);
        if (!formatted.equals(current)) {
            formatting = true;
            try {
                // In place, so the watchers after this one read the formatted text too; the mask's
                // own characters pass the digits-only key filter, as with setText.
                android.text.Editable text = getText();
                android.text.InputFilter[] filters = text.getFilters();
                text.setFilters(new android.text.InputFilter[0]);
                text.replace(0, current.length(), formatted);
                text.setFilters(filters);
                setSelection(formatted.length());
            } finally {
                formatting = false;
            }
        }
    }
}
