/*
 * Each constructor sets the CPF mask right after the superclass is built. Whichever constructor
 * the inflater or code uses, text already there is formatted and every later change is too.
 */
package com.ellenia.direto.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ellenia.direto.utils.InputMask;

/** A field for a CPF, shown as 123.456.789-09 while it is typed. */
public class CpfInput extends GenericMaskedInput {

    public CpfInput(Context context) {
        super(context);
        setInputMask(new InputMask.Cpf());
    }

    public CpfInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputMask(new InputMask.Cpf());
    }

    public CpfInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputMask(new InputMask.Cpf());
    }
}
