package com.ellenia.direto.utils;

import android.content.DialogInterface;

/**
 * Cancel handler of the other-store dialog. It only dismisses, so one shared instance serves
 * every call.
 */
final class OtherStoreRedirectDialog$show$dialog$2 implements DialogInterface.OnClickListener {
    public static final OtherStoreRedirectDialog$show$dialog$2 instance = new OtherStoreRedirectDialog$show$dialog$2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
