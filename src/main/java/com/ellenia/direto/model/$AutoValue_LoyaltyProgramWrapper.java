/*
 * Holds one nullable status string and gives LoyaltyProgramWrapper its value behaviour: equals
 * matches any LoyaltyProgramWrapper whose status is equal, and hashCode follows that same field.
 */
package com.ellenia.direto.model;

abstract class $AutoValue_LoyaltyProgramWrapper extends LoyaltyProgramWrapper {

  private final String status;

  $AutoValue_LoyaltyProgramWrapper(String status) {
    this.status = status;
  }

  @Override
  public String getStatus() {
    return status;
  }

  @Override
  public String toString() {
    return "LoyaltyProgramWrapper{status=" + status + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoyaltyProgramWrapper) {
      LoyaltyProgramWrapper that = (LoyaltyProgramWrapper) o;
      return status == null ? that.getStatus() == null : status.equals(that.getStatus());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A null status hashes to 1000003 ^ 0, which is 1000003.
    return 1000003 ^ (status == null ? 0 : status.hashCode());
  }
}
