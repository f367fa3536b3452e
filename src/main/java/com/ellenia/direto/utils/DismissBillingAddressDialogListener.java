package com.ellenia.direto.utils;

import android.content.DialogInterface;

/**
 * Shared stateless listener that only dismisses its dialog; it is the billing-address dialog's
 * cancel button.
 */
final class DismissBillingAddressDialogListener implements DialogInterface.OnClickListener {
    public static final DismissBillingAddressDialogListener instance = new DismissBillingAddressDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
