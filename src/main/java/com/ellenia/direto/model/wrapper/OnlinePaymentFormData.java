/*
 * Parcelable value that holds the card, the enabled flag and the token for the online payment
 * form. To change a field, call toBuilder, which starts a builder from an existing instance, and
 * builder starts an empty one.
 */
package com.ellenia.direto.model.wrapper;

import android.os.Parcelable;

import com.ellenia.direto.model.Card;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class OnlinePaymentFormData implements Parcelable {

  public abstract Card getCard();

  public abstract Boolean getEnabled();

  public abstract String getToken();

  public static Builder builder() {
    return new $AutoValue_OnlinePaymentFormData.Builder();
  }

  public static Builder toBuilder(OnlinePaymentFormData formData) {
    return new $AutoValue_OnlinePaymentFormData.Builder(formData);
  }

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setCard(Card card);

    public abstract Builder setEnabled(Boolean enabled);

    public abstract Builder setToken(String token);

    public abstract OnlinePaymentFormData build();

  }

}
