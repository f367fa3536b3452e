/*
 * An immutable Order value made of twenty-two nullable properties, which the constructor sets once
 * and the getters read back. The properties cover counts, flags, text fields, two dates, an item
 * list, and nested address, contact, invoice and voucher objects. equals and hashCode cover every
 * property. equals accepts any Order on the other side and compares it through its getters.
 * GsonTypeAdapter turns the value into a snake_case JSON object and back, and hands each nested
 * value to the adapter that the given Gson supplies for its type.
 */
package com.ellenia.direto.model;

import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.Invoice;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.Voucher;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

final class AutoValue_Order extends Order {

  private final Integer count;
  private final Boolean isPaid;
  /**
   * timestamp is a plain Long kept apart from createdAt and deliveredAt, which are Dates; nothing
   * in this class converts between them.
   */
  private final Long timestamp;
  private final Address address;
  private final Contact contact;
  private final Invoice invoice;
  private final Integer paymentType;
  private final List<Item> items;
  /**
   * note and notes are two separate properties with two separate JSON keys, note and notes;
   * neither one falls back to the other.
   */
  private final String note;
  private final Voucher voucher;
  private final String code;
  private final Date createdAt;
  private final Date deliveredAt;
  private final String customerName;
  private final Boolean isCancelled;
  private final Integer points;
  private final Boolean isScheduled;
  private final String title;
  private final String notes;
  private final String phone;
  private final String currency;
  /**
   * Read through can_be_repeated() and written under the key can_be_repeated.
   */
  private final Boolean canBeRepeated;

  /**
   * GsonTypeAdapter.read calls this with its values in this parameter order, so any reordering
   * must be matched there. Many neighbouring parameters share a type (seven Strings, four
   * Booleans), so a slip still compiles and silently swaps values.
   */
  AutoValue_Order(Integer count, Boolean isPaid, Long timestamp, Address address, Contact contact, Invoice invoice, Integer paymentType, List<Item> items, String note, Voucher voucher, String code, Date createdAt, Date deliveredAt, String customerName, Boolean isCancelled, Integer points, Boolean isScheduled, String title, String notes, String phone, String currency, Boolean canBeRepeated) {
    this.count = count;
    this.isPaid = isPaid;
    this.timestamp = timestamp;
    this.address = address;
    this.contact = contact;
    this.invoice = invoice;
    this.paymentType = paymentType;
    this.items = items;
    this.note = note;
    this.voucher = voucher;
    this.code = code;
    this.createdAt = createdAt;
    this.deliveredAt = deliveredAt;
    this.customerName = customerName;
    this.isCancelled = isCancelled;
    this.points = points;
    this.isScheduled = isScheduled;
    this.title = title;
    this.notes = notes;
    this.phone = phone;
    this.currency = currency;
    this.canBeRepeated = canBeRepeated;
  }

  @Override
  public Integer getCount() {
    return count;
  }

  @Override
  public Boolean isPaid() {
    return isPaid;
  }

  @Override
  public Long getTimestamp() {
    return timestamp;
  }

  @Override
  public Address getAddress() {
    return address;
  }

  @Override
  public Contact getContact() {
    return contact;
  }

  @Override
  public Invoice getInvoice() {
    return invoice;
  }

  @Override
  public Integer getPaymentType() {
    return paymentType;
  }

  /**
   * Returns the stored list itself, so anyone holding it sees the same items this value compares
   * and hashes.
   */
  @Override
  public List<Item> getItems() {
    return items;
  }

  @Override
  public String getNote() {
    return note;
  }

  @Override
  public Voucher getVoucher() {
    return voucher;
  }

  @Override
  public String getCode() {
    return code;
  }

  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  @Override
  public Date getDeliveredAt() {
    return deliveredAt;
  }

  @Override
  public String getCustomerName() {
    return customerName;
  }

  @Override
  public Boolean isCancelled() {
    return isCancelled;
  }

  @Override
  public Integer getPoints() {
    return points;
  }

  @Override
  public Boolean isScheduled() {
    return isScheduled;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getNotes() {
    return notes;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  @Override
  public String getCurrency() {
    return currency;
  }

  /**
   * The getter keeps the snake_case name can_be_repeated, which equals and the JSON adapter both
   * call.
   */
  @Override
  public Boolean can_be_repeated() {
    return canBeRepeated;
  }

  /**
   * Nested values print through their own toString, so printing an order also prints its address,
   * contact, invoice, voucher and every item.
   */
  @Override
  public String toString() {
    return "Order{"
        + "count=" + count + ", "
        + "isPaid=" + isPaid + ", "
        + "timestamp=" + timestamp + ", "
        + "address=" + address + ", "
        + "contact=" + contact + ", "
        + "invoice=" + invoice + ", "
        + "paymentType=" + paymentType + ", "
        + "items=" + items + ", "
        + "note=" + note + ", "
        + "voucher=" + voucher + ", "
        + "code=" + code + ", "
        + "createdAt=" + createdAt + ", "
        + "deliveredAt=" + deliveredAt + ", "
        + "customerName=" + customerName + ", "
        + "isCancelled=" + isCancelled + ", "
        + "points=" + points + ", "
        + "isScheduled=" + isScheduled + ", "
        + "title=" + title + ", "
        + "notes=" + notes + ", "
        + "phone=" + phone + ", "
        + "currency=" + currency + ", "
        + "canBeRepeated=" + canBeRepeated + ""
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Order can match, not only this class; the other side is read through its getters.
    if (!(o instanceof Order)) {
      return false;
    }
    Order that = (Order) o;
    // Compares property by property in declaration order, with null-safe checks. items is compared
    // element by element, so the same items in a different order make two orders unequal. Dates
    // are equal only when they mark the same millisecond.
    return (this.count == null ? that.getCount() == null : this.count.equals(that.getCount()))
        && (this.isPaid == null ? that.isPaid() == null : this.isPaid.equals(that.isPaid()))
        && (this.timestamp == null ? that.getTimestamp() == null : this.timestamp.equals(that.getTimestamp()))
        && (this.address == null ? that.getAddress() == null : this.address.equals(that.getAddress()))
        && (this.contact == null ? that.getContact() == null : this.contact.equals(that.getContact()))
        && (this.invoice == null ? that.getInvoice() == null : this.invoice.equals(that.getInvoice()))
        && (this.paymentType == null ? that.getPaymentType() == null : this.paymentType.equals(that.getPaymentType()))
        && (this.items == null ? that.getItems() == null : this.items.equals(that.getItems()))
        && (this.note == null ? that.getNote() == null : this.note.equals(that.getNote()))
        && (this.voucher == null ? that.getVoucher() == null : this.voucher.equals(that.getVoucher()))
        && (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
        && (this.createdAt == null ? that.getCreatedAt() == null : this.createdAt.equals(that.getCreatedAt()))
        && (this.deliveredAt == null ? that.getDeliveredAt() == null : this.deliveredAt.equals(that.getDeliveredAt()))
        && (this.customerName == null ? that.getCustomerName() == null : this.customerName.equals(that.getCustomerName()))
        && (this.isCancelled == null ? that.isCancelled() == null : this.isCancelled.equals(that.isCancelled()))
        && (this.points == null ? that.getPoints() == null : this.points.equals(that.getPoints()))
        && (this.isScheduled == null ? that.isScheduled() == null : this.isScheduled.equals(that.isScheduled()))
        && (this.title == null ? that.getTitle() == null : this.title.equals(that.getTitle()))
        && (this.notes == null ? that.getNotes() == null : this.notes.equals(that.getNotes()))
        && (this.phone == null ? that.getPhone() == null : this.phone.equals(that.getPhone()))
        && (this.currency == null ? that.getCurrency() == null : this.currency.equals(that.getCurrency()))
        && (this.canBeRepeated == null ? that.can_be_repeated() == null : this.canBeRepeated.equals(that.can_be_repeated()));
  }

  @Override
  public int hashCode() {
    // Follows the same scheme as equals: start at 1, then for each of the twenty-two properties
    // multiply by 1000003 and XOR its hash (0 for null), letting int overflow wrap. With count 3
    // the first step gives 1 * 1000003 ^ 3 = 1000000.
    int h = 1;
    h = h * 1000003 ^ (count == null ? 0 : count.hashCode());
    h = h * 1000003 ^ (isPaid == null ? 0 : isPaid.hashCode());
    h = h * 1000003 ^ (timestamp == null ? 0 : timestamp.hashCode());
    h = h * 1000003 ^ (address == null ? 0 : address.hashCode());
    h = h * 1000003 ^ (contact == null ? 0 : contact.hashCode());
    h = h * 1000003 ^ (invoice == null ? 0 : invoice.hashCode());
    h = h * 1000003 ^ (paymentType == null ? 0 : paymentType.hashCode());
    // List.hashCode visits every element, so hashing an order with many items costs more.
    h = h * 1000003 ^ (items == null ? 0 : items.hashCode());
    h = h * 1000003 ^ (note == null ? 0 : note.hashCode());
    h = h * 1000003 ^ (voucher == null ? 0 : voucher.hashCode());
    h = h * 1000003 ^ (code == null ? 0 : code.hashCode());
    h = h * 1000003 ^ (createdAt == null ? 0 : createdAt.hashCode());
    h = h * 1000003 ^ (deliveredAt == null ? 0 : deliveredAt.hashCode());
    h = h * 1000003 ^ (customerName == null ? 0 : customerName.hashCode());
    h = h * 1000003 ^ (isCancelled == null ? 0 : isCancelled.hashCode());
    h = h * 1000003 ^ (points == null ? 0 : points.hashCode());
    h = h * 1000003 ^ (isScheduled == null ? 0 : isScheduled.hashCode());
    h = h * 1000003 ^ (title == null ? 0 : title.hashCode());
    h = h * 1000003 ^ (notes == null ? 0 : notes.hashCode());
    h = h * 1000003 ^ (phone == null ? 0 : phone.hashCode());
    h = h * 1000003 ^ (currency == null ? 0 : currency.hashCode());
    h = h * 1000003 ^ (canBeRepeated == null ? 0 : canBeRepeated.hashCode());
    return h;
  }

  /** Gson adapter: one JSON key a property; unknown keys and JSON nulls are skipped, null properties are left out. */
  public static final class GsonTypeAdapter extends TypeAdapter<Order> {
    /**
     * Ten adapters cover the twenty-two properties. adapter0 serves count, payment_type and
     * points; adapter1 serves the four Booleans; adapter7 serves the seven Strings; adapter9
     * serves both dates.
     */
    private final TypeAdapter<Integer> adapter0;
    private final TypeAdapter<Boolean> adapter1;
    private final TypeAdapter<Long> adapter2;
    private final TypeAdapter<Address> adapter3;
    private final TypeAdapter<Contact> adapter4;
    private final TypeAdapter<Invoice> adapter5;
    private final TypeAdapter<List<Item>> adapter6;
    private final TypeAdapter<String> adapter7;
    private final TypeAdapter<Voucher> adapter8;
    private final TypeAdapter<Date> adapter9;

    /**
     * Each adapter is looked up once, in this constructor. The Gson given here therefore decides
     * how Address, Contact, Invoice, Voucher and the dates are encoded, using whatever adapters it
     * has registered or builds.
     */
    public GsonTypeAdapter(Gson gson) {
      this.adapter0 = gson.getAdapter(Integer.class);
      this.adapter1 = gson.getAdapter(Boolean.class);
      this.adapter2 = gson.getAdapter(Long.class);
      this.adapter3 = gson.getAdapter(Address.class);
      this.adapter4 = gson.getAdapter(Contact.class);
      this.adapter5 = gson.getAdapter(Invoice.class);
      // The TypeToken keeps Item as the element type, so each element goes through Gson's Item
      // adapter instead of being read as a plain map.
      this.adapter6 = gson.getAdapter(new TypeToken<List<Item>>() {});
      this.adapter7 = gson.getAdapter(String.class);
      this.adapter8 = gson.getAdapter(Voucher.class);
      // Gson's Date adapter follows the date settings of this Gson, so created_at and delivered_at
      // must arrive in a form that this adapter accepts.
      this.adapter9 = gson.getAdapter(Date.class);
    }

    /**
     * Writes the keys in declaration order. getPaymentType goes out under payment_type, and
     * can_be_repeated() under can_be_repeated.
     */
    @Override public void write(JsonWriter jsonWriter, Order object) throws IOException {
      jsonWriter.beginObject();
      if (object.getCount() != null) {
        jsonWriter.name("count");
        adapter0.write(jsonWriter, object.getCount());
      }
      if (object.isPaid() != null) {
        jsonWriter.name("is_paid");
        adapter1.write(jsonWriter, object.isPaid());
      }
      if (object.getTimestamp() != null) {
        jsonWriter.name("timestamp");
        adapter2.write(jsonWriter, object.getTimestamp());
      }
      // Each nested object is written inline, as a JSON object, by its own adapter.
      if (object.getAddress() != null) {
        jsonWriter.name("address");
        adapter3.write(jsonWriter, object.getAddress());
      }
      if (object.getContact() != null) {
        jsonWriter.name("contact");
        adapter4.write(jsonWriter, object.getContact());
      }
      if (object.getInvoice() != null) {
        jsonWriter.name("invoice");
        adapter5.write(jsonWriter, object.getInvoice());
      }
      if (object.getPaymentType() != null) {
        jsonWriter.name("payment_type");
        adapter0.write(jsonWriter, object.getPaymentType());
      }
      if (object.getItems() != null) {
        jsonWriter.name("items");
        adapter6.write(jsonWriter, object.getItems());
      }
      if (object.getNote() != null) {
        jsonWriter.name("note");
        adapter7.write(jsonWriter, object.getNote());
      }
      if (object.getVoucher() != null) {
        jsonWriter.name("voucher");
        adapter8.write(jsonWriter, object.getVoucher());
      }
      if (object.getCode() != null) {
        jsonWriter.name("code");
        adapter7.write(jsonWriter, object.getCode());
      }
      if (object.getCreatedAt() != null) {
        jsonWriter.name("created_at");
        adapter9.write(jsonWriter, object.getCreatedAt());
      }
      if (object.getDeliveredAt() != null) {
        jsonWriter.name("delivered_at");
        adapter9.write(jsonWriter, object.getDeliveredAt());
      }
      if (object.getCustomerName() != null) {
        jsonWriter.name("customer_name");
        adapter7.write(jsonWriter, object.getCustomerName());
      }
      if (object.isCancelled() != null) {
        jsonWriter.name("is_cancelled");
        adapter1.write(jsonWriter, object.isCancelled());
      }
      if (object.getPoints() != null) {
        jsonWriter.name("points");
        adapter0.write(jsonWriter, object.getPoints());
      }
      if (object.isScheduled() != null) {
        jsonWriter.name("is_scheduled");
        adapter1.write(jsonWriter, object.isScheduled());
      }
      if (object.getTitle() != null) {
        jsonWriter.name("title");
        adapter7.write(jsonWriter, object.getTitle());
      }
      if (object.getNotes() != null) {
        jsonWriter.name("notes");
        adapter7.write(jsonWriter, object.getNotes());
      }
      if (object.getPhone() != null) {
        jsonWriter.name("phone");
        adapter7.write(jsonWriter, object.getPhone());
      }
      if (object.getCurrency() != null) {
        jsonWriter.name("currency");
        adapter7.write(jsonWriter, object.getCurrency());
      }
      if (object.can_be_repeated() != null) {
        jsonWriter.name("can_be_repeated");
        adapter1.write(jsonWriter, object.can_be_repeated());
      }
      jsonWriter.endObject();
    }

    /**
     * Expects a JSON object, because beginObject requires one; any other token makes it throw
     * before a single field is read.
     */
    @Override public Order read(JsonReader jsonReader) throws IOException {
      jsonReader.beginObject();
      // Every local starts as null, so a key the JSON lacks leaves its property null:
      // {"count":2,"is_paid":true} gives count 2, isPaid true, and null for the other twenty.
      Integer count = null;
      Boolean isPaid = null;
      Long timestamp = null;
      Address address = null;
      Contact contact = null;
      Invoice invoice = null;
      Integer paymentType = null;
      List<Item> items = null;
      String note = null;
      Voucher voucher = null;
      String code = null;
      Date createdAt = null;
      Date deliveredAt = null;
      String customerName = null;
      Boolean isCancelled = null;
      Integer points = null;
      Boolean isScheduled = null;
      String title = null;
      String notes = null;
      String phone = null;
      String currency = null;
      Boolean canBeRepeated = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // The null check runs before the switch, so a JSON null is never passed to an adapter,
        // even for a known key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.skipValue();
          continue;
        }
        // A repeated key overwrites its earlier value; keys that match no case fall through to
        // default.
        switch (_name) {
          case "count": count = adapter0.read(jsonReader); break;
          case "is_paid": isPaid = adapter1.read(jsonReader); break;
          case "timestamp": timestamp = adapter2.read(jsonReader); break;
          case "address": address = adapter3.read(jsonReader); break;
          case "contact": contact = adapter4.read(jsonReader); break;
          case "invoice": invoice = adapter5.read(jsonReader); break;
          case "payment_type": paymentType = adapter0.read(jsonReader); break;
          case "items": items = adapter6.read(jsonReader); break;
          case "note": note = adapter7.read(jsonReader); break;
          case "voucher": voucher = adapter8.read(jsonReader); break;
          case "code": code = adapter7.read(jsonReader); break;
          // Both date keys go through the same Date adapter, so they are parsed the same way.
          case "created_at": createdAt = adapter9.read(jsonReader); break;
          case "delivered_at": deliveredAt = adapter9.read(jsonReader); break;
          case "customer_name": customerName = adapter7.read(jsonReader); break;
          case "is_cancelled": isCancelled = adapter1.read(jsonReader); break;
          case "points": points = adapter0.read(jsonReader); break;
          case "is_scheduled": isScheduled = adapter1.read(jsonReader); break;
          case "title": title = adapter7.read(jsonReader); break;
          case "notes": notes = adapter7.read(jsonReader); break;
          case "phone": phone = adapter7.read(jsonReader); break;
          case "currency": currency = adapter7.read(jsonReader); break;
          case "can_be_repeated": canBeRepeated = adapter1.read(jsonReader); break;
          default: jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Even the empty object {} yields an Order, with all twenty-two properties null; this method
      // does not check that any particular key was present.
      return new AutoValue_Order(count, isPaid, timestamp, address, contact, invoice, paymentType, items, note, voucher, code, createdAt, deliveredAt, customerName, isCancelled, points, isScheduled, title, notes, phone, currency, canBeRepeated);
    }
  }
}
