/*
 * Carries the online-payment form's card, enabled flag and token as a value object with
 * value-based equality, which can be written to a Parcel and rebuilt from it. The nested Builder
 * collects the fields one at a time or starts from an existing instance, and build() makes a new
 * object. No field is checked for null.
 */
package com.ellenia.direto.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellenia.direto.model.Card;

final class $AutoValue_OnlinePaymentFormData extends OnlinePaymentFormData {

  private final Card card;
  private final Boolean enabled;
  private final String token;

  $AutoValue_OnlinePaymentFormData(Card card, Boolean enabled, String token) {
    this.card = card;
    this.enabled = enabled;
    this.token = token;
  }

  @Override
  public Card getCard() {
    return card;
  }

  @Override
  public Boolean getEnabled() {
    return enabled;
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public String toString() {
    return "OnlinePaymentFormData{card=" + card + ", enabled=" + enabled + ", token=" + token + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OnlinePaymentFormData)) {
      return false;
    }
    OnlinePaymentFormData that = (OnlinePaymentFormData) o;
    // Each field is compared through the other object's getter, so any OnlinePaymentFormData with
    // the same three values is equal; a null matches only a null.
    return (card == null ? that.getCard() == null : card.equals(that.getCard()))
        && (enabled == null ? that.getEnabled() == null : enabled.equals(that.getEnabled()))
        && (token == null ? that.getToken() == null : token.equals(that.getToken()));
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 and XORs the next field's hash (0 for null) in wrapping int
    // arithmetic, so swapping values between fields changes the result.
    h = h * 1000003 ^ (card == null ? 0 : card.hashCode());
    h = h * 1000003 ^ (enabled == null ? 0 : enabled.hashCode());
    h = h * 1000003 ^ (token == null ? 0 : token.hashCode());
    return h;
  }

  public static final Parcelable.Creator<$AutoValue_OnlinePaymentFormData> CREATOR =
      new Parcelable.Creator<$AutoValue_OnlinePaymentFormData>() {
        @Override
        public $AutoValue_OnlinePaymentFormData createFromParcel(Parcel in) {
          ClassLoader loader = $AutoValue_OnlinePaymentFormData.class.getClassLoader();
          // Reads in the same order writeToParcel writes (card, enabled, token); readValue brings
          // a null flag back as null rather than false.
          return new $AutoValue_OnlinePaymentFormData((Card) in.readParcelable(loader),
              (Boolean) in.readValue(loader), in.readString());
        }

        @Override
        public $AutoValue_OnlinePaymentFormData[] newArray(int size) {
          return new $AutoValue_OnlinePaymentFormData[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Changing this order needs the same change in createFromParcel, or values land in the wrong
    // fields.
    dest.writeParcelable(card, flags);
    dest.writeValue(enabled);
    dest.writeString(token);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  static final class Builder extends OnlinePaymentFormData.Builder {
    private Card card;
    private Boolean enabled;
    private String token;

    Builder() {
    }

    /**
     * Copies the source's values so that a changed copy can be built without touching the source.
     */
    Builder(OnlinePaymentFormData source) {
      this.card = source.getCard();
      this.enabled = source.getEnabled();
      this.token = source.getToken();
    }

    @Override
    public OnlinePaymentFormData.Builder setCard(Card card) {
      this.card = card;
      return this;
    }

    @Override
    public OnlinePaymentFormData.Builder setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    @Override
    public OnlinePaymentFormData.Builder setToken(String token) {
      this.token = token;
      return this;
    }

    @Override
    public OnlinePaymentFormData build() {
      return new $AutoValue_OnlinePaymentFormData(card, enabled, token);
    }
  }
}
