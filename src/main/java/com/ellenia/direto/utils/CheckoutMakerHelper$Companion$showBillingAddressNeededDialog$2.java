package com.ellenia.direto.utils;

import android.content.DialogInterface;

/**
 * Stateless cancel handler for the billing-address dialog. It only dismisses, so one shared
 * instance serves every call.
 */
final class CheckoutMakerHelper$Companion$showBillingAddressNeededDialog$2 implements DialogInterface.OnClickListener {
    public static final CheckoutMakerHelper$Companion$showBillingAddressNeededDialog$2 instance = new CheckoutMakerHelper$Companion$showBillingAddressNeededDialog$2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
