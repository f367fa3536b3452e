/*
 * Holds a voucher-code reply's status, message and data wrapper in final fields, and it is
 * abstract, so it is used through a subclass. Status must be non-null, while message and data may
 * be null.
 */
package com.ellenia.direto.model.wrapper;

abstract class $AutoValue_VoucherCodeResponse extends VoucherCodeResponse {

  private final String status;
  private final String message;
  private final VoucherWrapper data;

  $AutoValue_VoucherCodeResponse(
      String status,
      String message,
      VoucherWrapper data) {
    // equals and hashCode call methods on status without a null check, so null is refused here.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.message = message;
    this.data = data;
  }

  @Override
  public final String getStatus() {
    return status;
  }

  @Override
  public final String getMessage() {
    return message;
  }

  @Override
  public final VoucherWrapper getData() {
    return data;
  }

  @Override
  public String toString() {
    return "VoucherCodeResponse{"
        + "status=" + status + ", "
        + "message=" + message + ", "
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any VoucherCodeResponse, so an instance of another subclass
    // with equal fields is also equal.
    if (o instanceof VoucherCodeResponse) {
      VoucherCodeResponse that = (VoucherCodeResponse) o;
      return (this.status.equals(that.getStatus()))
           && (this.message == null ? that.getMessage() == null : this.message.equals(that.getMessage()))
           && (this.data == null ? that.getData() == null : this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each field by multiplying by 1000003 and then xor-ing, and a null message or data
    // adds 0.
    int h = 1;
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= (message == null) ? 0 : this.message.hashCode();
    h *= 1000003;
    h ^= (data == null) ? 0 : this.data.hashCode();
    return h;
  }

}
