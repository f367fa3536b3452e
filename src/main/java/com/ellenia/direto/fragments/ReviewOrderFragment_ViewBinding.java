/*
 * Binds a fragment's order review screen: user name, schedule, address, order info and totals, a
 * change button for each section, the voucher, loyalty and member-get-member discount areas,
 * notes, invoice document, time estimate, upsell widget and finish button. The constructor fills
 * every field in one pass, and unbind nulls the same set, so after unbind the fragment holds no
 * reference to the view tree. Required lookups throw on a missing id or wrong type; containers,
 * cards and some buttons come from plain findViewById and may be null.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.widgets.DeliveryScrollView;
import com.ellenia.direto.widgets.UpsellWidget;
import com.ellenia.dreamPizzas.R;

public final class ReviewOrderFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared on the first unbind; null means the bindings are gone.
   */
  private ReviewOrderFragment target;

  public ReviewOrderFragment_ViewBinding(final ReviewOrderFragment target, View source) {
    this.target = target;

    // The coordinator is an optional lookup, so a layout without this id leaves it null rather
    // than stopping the binding.
    target.mCoordinator = source.findViewById(R.id.coordinatorLayout);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // The scroll view must be the app's DeliveryScrollView; a view of another class under this id
    // makes the constructor throw.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.scrollView, "field 'mScrollView'", DeliveryScrollView.class);
    target.mScrollContainer = source.findViewById(com.ellenia.direto.R.id.scroll_container);
    // The user name row is optional while its label is required, so a layout may omit the row
    // wrapper but not the label.
    target.mUserNameContainerView = source.findViewById(com.ellenia.direto.R.id.user_name_container);
    target.mUserNameView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.user_name, "field 'mUserNameView'", TextView.class);
    // The schedule follows the same pattern: the card may be missing, the schedule label may not.
    target.mScheduleCard = source.findViewById(com.ellenia.direto.R.id.order_schedule_card);
    target.mScheduleView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.schedule, "field 'mScheduleView'", TextView.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressView'", TextView.class);
    // The cart loading view is looked up with no type check or requirement, so it is null when
    // absent.
    target.mCartLoading = source.findViewById(com.ellenia.direto.R.id.cart_loading);
    target.mOrderInfoView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.order_info, "field 'mOrderInfoView'", TextView.class);
    target.mSubtotalView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.subtotal, "field 'mSubtotalView'", TextView.class);
    target.mDeliveryFeeView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.delivery_fee, "field 'mDeliveryFeeView'", TextView.class);
    target.mDeliveryFeeNotesView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.delivery_fee_notes, "field 'mDeliveryFeeNotesView'", TextView.class);
    // Subtotal, delivery fee, fee notes and total are all required labels; if any one is missing,
    // binding stops at that line and later fields stay unassigned.
    target.mTotalView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.total, "field 'mTotalView'", TextView.class);
    // The four change buttons are required and must be Button instances.
    target.mChangeUserNameButton = Utils.findRequiredViewAsType(source, R.id.change_user_name_button, "field 'mChangeUserNameButton'", Button.class);
    target.mChangeAddressButton = Utils.findRequiredViewAsType(source, R.id.change_address_button, "field 'mChangeAddressButton'", Button.class);
    target.mChangeScheduleButton = Utils.findRequiredViewAsType(source, R.id.change_schedule_button, "field 'mChangeScheduleButton'", Button.class);
    target.mChangeOrderButton = Utils.findRequiredViewAsType(source, R.id.change_order_info_button, "field 'mChangeOrderButton'", Button.class);
    // The voucher views mix an optional container, divider and button container with required
    // discount and restriction labels.
    target.mVoucherDiscountContainer = source.findViewById(com.ellenia.direto.R.id.voucher_discount_container);
    target.mVoucherDiscountView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.voucher_discount, "field 'mVoucherDiscountView'", TextView.class);
    target.mVoucherRestrictionsView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.voucher_restrictions, "field 'mVoucherRestrictionsView'", TextView.class);
    target.mVoucherDivider = source.findViewById(com.ellenia.direto.R.id.voucher_divider);
    target.mVoucherButtonContainer = source.findViewById(com.ellenia.direto.R.id.voucher_button_container);
    // The loyalty and member-get-member buttons are optional lookups, while their descriptions and
    // the two radio buttons are required, so the radios must exist even when a button does not.
    target.mLoyaltyButton = source.findViewById(R.id.loyalty_button);
    target.mLoyaltyDescriptionView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.loyalty_description, "field 'mLoyaltyDescriptionView'", TextView.class);
    target.mLoyaltyRadio = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.loyalty_radio, "field 'mLoyaltyRadio'", RadioButton.class);
    target.mMgmRadio = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.mgm_radio, "field 'mMgmRadio'", RadioButton.class);
    target.mMemberGetMemberButton = source.findViewById(R.id.member_get_member_button);
    target.mMemberGetMemberDescriptionView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.member_get_member_description, "field 'mMemberGetMemberDescriptionView'", TextView.class);
    target.mLoyaltyAppliedContainer = source.findViewById(com.ellenia.direto.R.id.loyalty_applied_container);
    target.mLoyaltyPrizeView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.loyalty_prize, "field 'mLoyaltyPrizeView'", TextView.class);
    target.mOrderNotesView = Utils.findRequiredViewAsType(source, R.id.order_notes, "field 'mOrderNotesView'", TextView.class);
    // The hidden schedule order container is optional; its label is required.
    target.mHiddenScheduleOrderContainer = source.findViewById(R.id.hidden_schedule_order_container);
    target.mHiddenScheduleOrder = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.hidden_schedule_order, "field 'mHiddenScheduleOrder'", TextView.class);
    target.mInvoiceDocumentContainer = source.findViewById(com.ellenia.direto.R.id.invoice_document_container);
    target.mInvoiceDocumentTextView = Utils.findRequiredViewAsType(source, R.id.invoice_document, "field 'mInvoiceDocumentTextView'", TextView.class);
    // The finish button is bound as AppCompatButton, so a view under this id that is not an
    // AppCompatButton makes the required lookup throw.
    target.mFinishButton = Utils.findRequiredViewAsType(source, R.id.finish_button, "field 'mFinishButton'", AppCompatButton.class);
    target.mTimeEstimateView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.time_estimate, "field 'mTimeEstimateView'", TextView.class);
    target.mMemberGetMemberDiscountContainer = source.findViewById(com.ellenia.direto.R.id.member_get_member_discount_container);
    target.mMemberGetMemberDiscount = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.member_get_member_discount, "field 'mMemberGetMemberDiscount'", TextView.class);
    // The order info container and its empty-state view are both optional and may be null.
    target.mOrderInfoContainer = source.findViewById(com.ellenia.direto.R.id.order_info_container);
    target.mOrderInfoEmptyView = source.findViewById(com.ellenia.direto.R.id.order_info_empty);
    // The upsell widget is the last binding and is required; it must be the app's UpsellWidget.
    target.mUpsellWidget = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.upsell_widget, "field 'mUpsellWidget'", UpsellWidget.class);
  }

  @Override
  public void unbind() {
    ReviewOrderFragment target = this.target;
    // Throws on a second call; the local copy lets the method null target first and still clear
    // the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields in the same order the constructor set them, so a field added to one
    // list must also be added to the other.
    target.mCoordinator = null;
    target.mToolBar = null;
    target.mScrollView = null;
    target.mScrollContainer = null;
    target.mUserNameContainerView = null;
    target.mUserNameView = null;
    target.mScheduleCard = null;
    target.mScheduleView = null;
    target.mAddressView = null;
    target.mCartLoading = null;
    target.mOrderInfoView = null;
    target.mSubtotalView = null;
    target.mDeliveryFeeView = null;
    target.mDeliveryFeeNotesView = null;
    target.mTotalView = null;
    target.mChangeUserNameButton = null;
    target.mChangeAddressButton = null;
    target.mChangeScheduleButton = null;
    target.mChangeOrderButton = null;
    target.mVoucherDiscountContainer = null;
    target.mVoucherDiscountView = null;
    target.mVoucherRestrictionsView = null;
    target.mVoucherDivider = null;
    target.mVoucherButtonContainer = null;
    target.mLoyaltyButton = null;
    target.mLoyaltyDescriptionView = null;
    target.mLoyaltyRadio = null;
    target.mMgmRadio = null;
    target.mMemberGetMemberButton = null;
    target.mMemberGetMemberDescriptionView = null;
    target.mLoyaltyAppliedContainer = null;
    target.mLoyaltyPrizeView = null;
    target.mOrderNotesView = null;
    target.mHiddenScheduleOrderContainer = null;
    target.mHiddenScheduleOrder = null;
    target.mInvoiceDocumentContainer = null;
    target.mInvoiceDocumentTextView = null;
    target.mFinishButton = null;
    target.mTimeEstimateView = null;
    target.mMemberGetMemberDiscountContainer = null;
    target.mMemberGetMemberDiscount = null;
    target.mOrderInfoContainer = null;
    target.mOrderInfoEmptyView = null;
    target.mUpsellWidget = null;
  }
}
