/*
 * Builds the confirmation dialog shown after checkout. ViewInfo flattens the store, address and
 * cart into the strings the dialog needs. build inflates the layout and picks the message for a
 * scheduled, takeout or delivery order. It hides the phone button when no phone is known and wires
 * the done button. Pressing done sends a local "CheckoutDone" broadcast, then hands the dialog to
 * the listener given to setClickListener.
 */
package com.ellenia.direto.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.dreamPizzas.R;

import timber.log.Timber;

public class CheckoutDoneDialogBuilder {

    private final Context context;
    private final ViewInfo info;
    /**
     * Must be set before the done button is pressed, since onButtonClick calls it directly.
     */
    private CheckoutDoneDialogBuilder.DialogButtonClickListener clickListener;

    public CheckoutDoneDialogBuilder(Context context, ViewInfo info) {
        this.context = context;
        this.info = info;
    }

    public final CheckoutDoneDialogBuilder setClickListener(CheckoutDoneDialogBuilder.DialogButtonClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Returns a holder whose dialog is created but not shown; call show on the holder.
     */
    public final CheckoutDoneDialogBuilder.DialogHolder build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_checkout_done, null, false);
        TextView additionalInfoView = (TextView) view.findViewById(com.ellenia.direto.R.id.additional_info);
        TextView titleView = (TextView) view.findViewById(com.ellenia.direto.R.id.big_title);
        View doneButtonView = view.findViewById(com.ellenia.direto.R.id.checkout_done_button);
        Button phoneButton = (Button) view.findViewById(com.ellenia.direto.R.id.contact_phone);

        // The cases are checked in order. A scheduled order (non-empty additionalInfo) wins over
        // takeout. A takeout order without a schedule comes next. Everything else is treated as
        // delivery and shows the waiting range.
        if (!Utils.isNullOrEmpty(info.additionalInfo)) {
            // isTakeout is a boxed Boolean, so null counts as not takeout. A scheduled takeout
            // order appends the store address without a time range (withTime false).
            if (info.isTakeout != null && info.isTakeout) {
                String address = buildAdditionalInfo(false);
                additionalInfoView.setText(info.additionalInfo + "\n" + address);
            } else {
                additionalInfoView.setText(info.additionalInfo);
            }

            // Only scheduled orders replace the layout's title.
            titleView.setText(R.string.scheduled_order_exclamation);
        } else if (info.isTakeout != null && info.isTakeout) {
            additionalInfoView.setText(buildAdditionalInfo(true));
        } else {
            Resources resources = context.getResources();
            // Example: minTime "20" and maxTime "40" fill the two format arguments of
            // checkout_done_waiting_time. A store with no waiting times passes two empty strings.
            additionalInfoView.setText(resources.getString(R.string.checkout_done_waiting_time, info.minTime, info.maxTime));
        }

        // phone is never null here, because ViewInfo turns a missing number into "".
        if (info.phone.isEmpty()) {
            phoneButton.setVisibility(View.GONE);
        } else {
            phoneButton.setText(context.getString(R.string.checkout_contact_phone, info.phone));
        }

        // Not cancelable, so neither a back press nor an outside touch closes it; closing is left
        // to the done button's listener.
        Dialog dialog = new AlertDialog.Builder(context, R.style.DeliveryAlertDialog).setView(view)
                .setCancelable(false).create();

        // The lambda captures the dialog created above, so the listener receives this exact
        // instance.
        doneButtonView.setOnClickListener((view1)-> {
            onButtonClick(dialog, view1);
        });

        return new CheckoutDoneDialogBuilder.DialogHolder(dialog, view);
    }

    /**
     * Builds the takeout text. The timed variant needs withTime plus a non-empty time range and
     * address. With only an address, just the address is shown. With no address the result is ""
     * and a Throwable is passed to Timber.
     */
    private  String buildAdditionalInfo(boolean withTime) {
        // takeoutTime is a nullable Integer and goes through Utils.toText first. maxTime is
        // already a string, and is "" when the store has none.
        String timeRange = TextHelper.formatRange(
                Utils.toText(info.takeoutTime),
                info.maxTime);

        // addressText comes from ViewInfo and is "" unless the address was takeout.
        String storeAddress = TextHelper.join(new String[]{info.addressText});
        String  additionalInfo;
        if (withTime && !timeRange.isEmpty() && !storeAddress.isEmpty()) {
            Resources resources = context.getResources();
            additionalInfo = resources.getString(R.string.takeout_address_with_time, storeAddress, timeRange);
        } else if (!storeAddress.isEmpty()) {
            Resources resources =  context.getResources();
            additionalInfo = resources.getString(R.string.takeout_address, storeAddress);
        } else {
            additionalInfo = "";
            Timber.e(new Throwable(), "User has ordered to takeout but we did not have address or estimate takeout time to show.");
        }
        return additionalInfo;
    }


    private  void onButtonClick(Dialog dialog, View clickedView) {
        // The action string "CheckoutDone" is what receivers registered on LocalBroadcastManager
        // match. It is delivered only inside this process and is sent before the listener runs.
        Intent intent = new Intent("CheckoutDone");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(intent);
        clickListener.onDismissClick(dialog);
    }

    public interface DialogButtonClickListener {
        void onDismissClick(Dialog dialog);
    }

    /**
     * Snapshot of the values build needs, taken once at construction. Missing waiting times and
     * phone become "", so later formatting and isEmpty checks never meet null.
     */
    public static class ViewInfo {
        private final String additionalInfo;
        private final String minTime;
        private final String maxTime;
        private final Integer takeoutTime;
        private final Boolean isTakeout;
        private final String addressText;
        private final String phone;

        public ViewInfo(Store store, Address address, CartWithItems cart) {
            // Only takeout orders carry the store's full address; delivery keeps "".
            String addressText = address.isTakeout() ? store.address.getFullAddress() : "";

            String additionalInfo;
            // A positive scheduledTimestamp marks a scheduled order. Zero or negative leaves
            // additionalInfo as "", which build reads as not scheduled. Formatting uses
            // DeliveryApplication's context, not a caller's.
            if (cart.cart.scheduledTimestamp > 0) {
                DeliveryApplication application = DeliveryApplication.getInstance();
                Context context = application.getApplicationContext();
                String scheduledTime = DateHelper.INSTANCE.formatDateTimeFull(context, cart.cart.scheduledTimestamp);
                additionalInfo =  application.getString(R.string.schedule_order_additional_info, scheduledTime);
            } else {
                additionalInfo = "";
            }

            this.additionalInfo = additionalInfo;
            this.minTime = store.minWaitingTime == null ? "" : store.minWaitingTime.toString();
            this.maxTime = store.maxWaitingTime == null ? "" : store.maxWaitingTime.toString();
            this.takeoutTime = store.takeoutTime;
            this.isTakeout = address.isTakeout();
            this.addressText = addressText;
            this.phone = store.formattedContactTelephone == null ? "" : store.formattedContactTelephone;

        }
    }

    /**
     * Pairs the built dialog with its inflated content view. show only shows the dialog, and
     * getDialog exposes it so callers can dismiss it.
     */
    public static class DialogHolder {
        private final Dialog dialog;
        private final View view;

        public DialogHolder(Dialog dialog, View view) {
            this.dialog = dialog;
            this.view = view;
        }

        public final void show() {
            this.dialog.show();
        }

        public final Dialog getDialog() {
            return this.dialog;
        }

    }
}
