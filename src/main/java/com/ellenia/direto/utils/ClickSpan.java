package com.ellenia.direto.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A part of a text that can be tapped (the text view needs LinkMovementMethod); it is shown bold. */
public class ClickSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(true);
    }
}
