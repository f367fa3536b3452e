/*
 * Mutable payment request that is filled through setters and flattened by toMap into a map of form
 * fields. toMap chooses the payment source: a Google Pay token takes precedence over a card. A
 * saved card with an id sends only that id, while a new card sends its number, cvc and expiry in a
 * nested card map. Defaults are type "delivery" and save_card 1.
 */
package com.ellenia.direto.model;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class PaymentOrder {
  private String type = "delivery";
  private int saveCard = 1;

  public Long orderId;
  private String customerName;
  private Card card;
  private Double changeAmount;
  private Boolean noNeedChange;
  private String googlePayToken;

  /**
   * The result is a Map returned as Object. required_change is always present and is 0 when no
   * amount was set, while no_need_change is added only when it is true.
   */
  public final Object toMap() {
    Map<String, Object> map = new ArrayMap<>();
    map.put("id", orderId);
    map.put("name", customerName);
    map.put("required_change", getChangeAmount());
    if (isNoNeedChange()) {
      map.put("no_need_change", isNoNeedChange());
    }
    map.put("type", type);
    map.put("save_card", saveCard);

    if(googlePayToken != null){
      map.put("google_pay_token", googlePayToken);
      // Token payments report new_card 1 with an empty cards_id.
      map.put("new_card", 1);
      map.put("cards_id", "");
    } else if (card != null) {
      Map<String, Object> cardData = new ArrayMap<>();
      map.put("holder_name", card.getHolderName());
      // A null card id marks a new card, giving new_card 1, an empty cards_id and the raw card
      // details; otherwise new_card is 0 and cards_id is the id.
      map.put("new_card", card.getId() == null ? 1 : 0);
      map.put("cards_id", card.getId() == null ? "" : card.getId());
      if (card.getId() == null) {
        cardData.put("cvc", card.getCvc());
        cardData.put("exp_month", card.getExpMonth());
        cardData.put("exp_year", card.getExpYear());
        // Spaces are stripped, so "1234 5678" becomes "12345678".
        cardData.put("number", card.getNumber().replaceAll(" ", ""));
        map.put("card", cardData);
      }
      // A billing address is put into the card map for new and saved cards alike, so a saved card
      // can send a card map that holds only billing_address.
      if(card.getBillingAddress() != null){
        cardData.put("billing_address", card.getBillingAddress().toFormMap(null));
        map.put("card", cardData);
      }
    }
    return map;
  }

  public final Long getOrderId() {
    return orderId;
  }

  public final void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public final String getName() {
    return customerName;
  }

  public final void setName(String name) {
    this.customerName = name;
  }

  public final Double getChangeAmount() {
    return changeAmount != null ? changeAmount : 0d;
  }

  public final void setChangeAmount(Double changeAmount) {
    this.changeAmount = changeAmount;
  }

  public final void setChangeAmountText(String changeAmountLessSymbols) {
    // The pattern matches only an input that is exactly one non-digit character, so "$" becomes ""
    // and gives 0, while "12.50" passes through unchanged and parses to 12.5.
    String numbers = changeAmountLessSymbols.replaceAll("^[^\\d]$", "");
    if(numbers.isEmpty()){
      changeAmount = 0d;
    } else {
      this.changeAmount = Double.parseDouble(numbers);
    }
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setCard(Card card) {
    this.card = card;
  }
  public final void setSaveCard(int saveCard) {
    this.saveCard = saveCard;
  }

  public final Boolean isNoNeedChange() {
    return noNeedChange != null ? noNeedChange : false;
  }

  public final void setNoNeedChange(Boolean noNeedChange) {
    this.noNeedChange = noNeedChange;
  }

  public final void setGooglePayToken(String googlePayToken) {
    this.googlePayToken = googlePayToken;
  }
}
