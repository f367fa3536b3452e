package com.ellenia.direto.utils;

import android.content.DialogInterface;

/**
 * Stateless cancel handler for the profile dialog. Dismissing never calls onComplete, and one
 * shared instance suffices.
 */
final class CheckoutMakerHelper$Companion$showFillAdditionalUserInfoDialog$2 implements DialogInterface.OnClickListener {
    public static final CheckoutMakerHelper$Companion$showFillAdditionalUserInfoDialog$2 instance = new CheckoutMakerHelper$Companion$showFillAdditionalUserInfoDialog$2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
