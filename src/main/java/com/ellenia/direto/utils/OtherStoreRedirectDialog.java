/*
 * Offers to open another store that can deliver. Each show builds a new non-cancelable dialog. Yes
 * creates a store intent for storeId through IntentsFactory and starts it from the stored context,
 * while cancel uses a shared dismiss listener. The context must be an activity, since it both
 * hosts the dialog and starts the activity.
 */
package com.ellenia.direto.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.dreamPizzas.R;

public final class OtherStoreRedirectDialog {
    private final Context context;
    private final String storeId;

    public OtherStoreRedirectDialog(Context context,
                                          String storeId) {
        this.context = context;
        this.storeId = storeId;
    }

    public final void show() {
        Dialog dialog = (new AlertDialog.Builder(this.context, R.style.DeliveryAlertDialog))
                .setMessage(R.string.other_store_can_deliver).setPositiveButton(
                        this.context.getResources().getString(R.string.yes_redirect),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // The dialog closes the way any AlertDialog button press closes
                                // it. The new activity is started on top of the current one.
                                Intent intent = IntentsFactory.createStoreIntent(context, storeId);
                                context.startActivity(intent);
                            }
                        }).
                setNegativeButton(this.context.getResources().getString(R.string.cancel),
                DismissOtherStoreDialogListener.instance).setCancelable(false).create();
        dialog.show();
    }
}
