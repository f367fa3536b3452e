/*
 * Static helpers that show checkout alert dialogs on a presenter fragment's activity. One asks the
 * user to complete missing profile fields, one asks for a billing address before online payment,
 * and one shows an error message. The first two pass their captured argument back through the
 * Kotlin callback when the positive button is pressed. The remaining buttons use shared listeners
 * that only dismiss. Each call builds and shows a new dialog, and requireActivity means the
 * fragment must be attached.
 */
package com.ellenia.direto.utils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;

import com.ellenia.direto.base.BasePresenterFragment;
import com.ellenia.direto.model.wrapper.MissingField;
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData;
import com.ellenia.dreamPizzas.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutMakerHelper {
    /**
     * Single holder in the style of a Kotlin companion object. Its methods are static, so they can
     * be called on the class or through this field.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Not cancelable, so the user must pick complete or cancel. Complete passes the same
         * missingFields list to onComplete, and the press closes the dialog as any AlertDialog
         * button does.
         */
        public static void showFillAdditionalUserInfoDialog(BasePresenterFragment fragment,
                                                            List<? extends MissingField> missingFields,
                                                            Function1<? super List<? extends MissingField>, Unit> onComplete) {
            new AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog).
                    setMessage(fragment.getResources().getString(R.string.incomplete_profile)).
                    setCancelable(false).
                    setPositiveButton(fragment.getResources().getString(R.string.complete_profile),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    onComplete.invoke(missingFields);
                                }
                            }).
                    setNegativeButton(fragment.getResources().getString(R.string.cancel), DismissFillUserInfoDialogListener.instance).
                    show();
        }

        /**
         * Cancelable is left at the builder default (true). Unlike the profile dialog, a back
         * press can close this one without calling onComplete.
         */
        public static void showBillingAddressNeededDialog(BasePresenterFragment fragment,
                                                          OnlinePaymentFormData paymentFormData,
                                                          Function1<? super OnlinePaymentFormData, Unit> onComplete) {
            new AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog).
                    setMessage(R.string.we_need_your_billing_address).setPositiveButton(R.string.choose_billing_address,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            onComplete.invoke(paymentFormData);
                        }
                    }).  setNegativeButton(R.string.cancel, DismissBillingAddressDialogListener.instance).show();
        }

        /**
         * Cancelable, and nothing is called back on OK or on dismissal.
         */
        public static void showDialogError(BasePresenterFragment fragment,
                                           Spanned errorMessage) {
            (new AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog)).setMessage(errorMessage).setPositiveButton(R.string.ok, DismissErrorDialogListener.instance).
                    setCancelable(true).show();
        }
    }
}
