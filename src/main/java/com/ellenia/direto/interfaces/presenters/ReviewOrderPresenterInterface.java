package com.ellenia.direto.interfaces.presenters;

/**
 * What the cart screen (ReviewOrderFragment and its dialogs) asks of its presenter: the voucher,
 * the loyalty program and the member-get-member prize, each for the cart of the store cartId.
 */
public interface ReviewOrderPresenterInterface {

    void onValidateVoucherCode(long cartId, String couponCode, String subtotal);

    void onApplyLoyaltyProgram(long cartId);

    void onRemoveAppliedLoyaltyProgram(long cartId);

    void onApplyMemberGetMember(long cartId);

    void onRemoveAppliedMemberGetMember(long cartId);
}
