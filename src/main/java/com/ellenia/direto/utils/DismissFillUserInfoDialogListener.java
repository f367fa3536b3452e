/*
 * Shared stateless listener that only dismisses its dialog; it is the profile-completion dialog's
 * cancel button.
 */
package com.ellenia.direto.utils;

import android.content.DialogInterface;

final class DismissFillUserInfoDialogListener implements DialogInterface.OnClickListener {
    public static final DismissFillUserInfoDialogListener instance = new DismissFillUserInfoDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
