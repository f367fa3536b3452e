package com.ellenia.direto.utils;

import android.content.DialogInterface;

/**
 * Stateless OK handler for the error dialog. It only dismisses, so one shared instance serves
 * every call.
 */
final class CheckoutMakerHelper$Companion$showDialogError$1 implements DialogInterface.OnClickListener {
    public static final CheckoutMakerHelper$Companion$showDialogError$1 instance = new CheckoutMakerHelper$Companion$showDialogError$1();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
