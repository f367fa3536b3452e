/*
 * Wraps one list of loyalty programs with value-based equals and hashCode; the class is abstract,
 * so instances come from a subclass that calls this constructor.
 */
package com.ellenia.direto.model.wrapper;

import com.ellenia.direto.model.LoyaltyProgramWrapper;

import java.util.List;

abstract class $AutoValue_LoyaltyProgramsList extends LoyaltyProgramsList {

  private final List<LoyaltyProgramWrapper> loyaltyPrograms;

  $AutoValue_LoyaltyProgramsList(List<LoyaltyProgramWrapper> loyaltyPrograms) {
    this.loyaltyPrograms = loyaltyPrograms;
  }

  @Override
  public List<LoyaltyProgramWrapper> getLoyaltyPrograms() {
    return loyaltyPrograms;
  }

  @Override
  public String toString() {
    return "LoyaltyProgramsList{loyaltyPrograms=" + loyaltyPrograms + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoyaltyProgramsList) {
      LoyaltyProgramsList that = (LoyaltyProgramsList) o;
      // Compares through the other object's getter, so a different subclass with an equal list is
      // equal too; two null lists also count as equal.
      return loyaltyPrograms == null ? that.getLoyaltyPrograms() == null : loyaltyPrograms.equals(that.getLoyaltyPrograms());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 1000003 ^ (loyaltyPrograms == null ? 0 : loyaltyPrograms.hashCode());
  }
}
