package com.ellenia.direto.utils;

import android.content.DialogInterface;

/**
 * Cancel handler of the other-store dialog. It only dismisses, so one shared instance serves
 * every call.
 */
final class DismissOtherStoreDialogListener implements DialogInterface.OnClickListener {
    public static final DismissOtherStoreDialogListener instance = new DismissOtherStoreDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
