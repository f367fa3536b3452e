/*
 * Immutable order record read and written through a generated Gson adapter, with two display
 * helpers. hasPoints treats null or zero points as no points. toHtmlSummary builds a grey HTML
 * list of the items, each item's properties with their chosen options, and any observation. It
 * then parses that list into a Spanned for display.
 */
package com.ellenia.direto.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.Invoice;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.Option;
import com.ellenia.direto.model.entity.Property;
import com.ellenia.direto.model.entity.Voucher;
import com.ellenia.dreamPizzas.R;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@AutoValue
public abstract class Order {

  public static TypeAdapter<Order> typeAdapter(Gson gson) {
    return new AutoValue_Order.GsonTypeAdapter(gson);
  }

  public abstract Integer getCount();

  public abstract Boolean isPaid();

  public abstract Long getTimestamp();

  public abstract Address getAddress();

  public abstract Contact getContact();

  public abstract Invoice getInvoice();

  public abstract Integer getPaymentType();

  public abstract List<Item> getItems();

  public abstract String getNote();

  public abstract Voucher getVoucher();

  public abstract String getCode();

  public abstract Date getCreatedAt();

  public abstract Date getDeliveredAt();

  public abstract String getCustomerName();

  public abstract Boolean isCancelled();

  public abstract Integer getPoints();

  public abstract Boolean isScheduled();

  public abstract String getTitle();

  public abstract String getNotes();

  public abstract String getPhone();

  public abstract String getCurrency();

  public abstract Boolean can_be_repeated();

  public final boolean hasPoints() {
    return getPoints() != null && getPoints() > 0;
  }

  public final Spanned toHtmlSummary(Context context) {
    NumberFormat.getCurrencyInstance(Locale.getDefault())
        .setCurrency(Currency.getInstance(context.getString(R.string.currency)));

    // For one item with quantity 2, name "Pizza", property "Size" and option "Large", the output
    // is "• 2x Pizza<br/>  &nbsp&nbsp&nbsp+ Size: Large</font>" after the leading font tag.
    StringBuilder summary = new StringBuilder(300);
    summary.append("<font color=\"#8b8b8b\">");
    boolean hasItems = false;
    if (getItems() != null) {
      for (Item item : getItems()) {
        hasItems = true;

        // Each item starts a line with its amount and name. Every line ends in "<br/>", and the
        // trim after the loop relies on that.
        summary.append("• ").append(item.amount).append("x ").append(item.name)
          .append("<br/>");

        if (item.properties != null) {
          for (Property property : item.properties) {
            summary.append("  &nbsp&nbsp&nbsp+ ").append(property.name).append(": ");
            boolean hasOptions = false;
            if (property.options != null) {
              for (Option option : property.options) {
                hasOptions = true;
                // An option's quantity is shown only when it is above one, so a single option
                // shows just its name.
                if (option.getAmount() > 1) {
                  summary.append(String.valueOf(option.getAmount()))
                    .append("x ");
                }

                summary.append(option.name).append(", ");
              }
            }

            // drop the trailing ", "
            if (hasOptions) {
              // The two-character ", " is removed only when at least one option was appended; a
              // property with no options ends its line with ": ".
              summary.setLength(summary.length() - 2);
            }

            summary.append("<br/>");
          }
        }

        // The observation is passed as an argument to a string resource, which supplies the
        // surrounding wording.
        if (item.observation != null && !item.observation.isEmpty()) {
          summary.append("  &nbsp&nbsp&nbsp• ")
            .append(context.getString(R.string.observation, item.observation))
            .append("<br/>");
        }

      }
    }
    // drop the trailing "<br/>"
    if (hasItems) {
      // Cuts the five characters of the "<br/>" that ends the last line; with no items nothing is
      // cut and the result is just the empty font tags.
      summary.setLength(summary.length() - 5);
    }
    summary.append("</font>");

    return Html.fromHtml(summary.toString());
  }
}
