package com.ellenia.direto.interfaces;

import android.text.Spanned;

import com.ellenia.direto.model.wrapper.MissingField;
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData;
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder;

import java.util.List;

/**
 * A presenter that sends an order (CardSelectedPresenter, CardDetailsPresenter): PaymentPresenterComponent
 * tells it how the order went, and it shows that on its screen.
 */
public interface CheckoutMakerInterface {

    /** The order needs profile data first (the fields the server named; may be empty). */
    void showFillAdditionalUserInfoDialog(List<? extends MissingField> missingFields);

    /** The order needs a billing address for the card of this form. */
    void showBillingAddressNeededDialog(OnlinePaymentFormData formData);

    /** The server refused the order with this message. */
    void showDialogError(Spanned errorMessage);

    void showSnackBar(String message);

    /** The order was placed. */
    void onShowCheckoutDone(CheckoutDoneDialogBuilder.ViewInfo viewInfo);
}
