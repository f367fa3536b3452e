/*
 * Shared stateless listener that only dismisses its dialog; used for the error dialog's OK button.
 */
package com.ellenia.direto.utils;

import android.content.DialogInterface;

final class DismissErrorDialogListener implements DialogInterface.OnClickListener {
    public static final DismissErrorDialogListener instance = new DismissErrorDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
