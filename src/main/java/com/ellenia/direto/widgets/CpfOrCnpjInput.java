package com.ellenia.direto.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ellenia.direto.utils.InputMask;

/** A field for the invoice's document: a CPF (123.456.789-09) or, past 11 digits, a CNPJ (12.345.678/0001-95). */
public class CpfOrCnpjInput extends GenericMaskedInput {

    public CpfOrCnpjInput(Context context) {
        super(context);
        setInputMask(new InputMask.CpfOrCnpj());
    }

    public CpfOrCnpjInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputMask(new InputMask.CpfOrCnpj());
    }

    public CpfOrCnpjInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputMask(new InputMask.CpfOrCnpj());
    }

    /** Formats the text set from outside (a saved document) as a CPF or a CNPJ. */
    public void formatText() {
        applyMask();
    }
}
