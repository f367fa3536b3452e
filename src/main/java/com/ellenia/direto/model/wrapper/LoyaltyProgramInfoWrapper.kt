/*
 * Gson target for a loyalty-program summary. It holds the nested program under the capitalised key
 * Loyaltyprograms, an expiry flag, approved and pending amounts with their percentages, a total,
 * text fields and a base count. Every field is nullable, so any key absent from the JSON stays
 * null. Equality and hashCode compare all twelve fields, private ones included, in declaration
 * order.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class LoyaltyProgramInfoWrapper {

    /**
     * Gson matches names case-sensitively, so the JSON key must be spelled Loyaltyprograms exactly
     * for this field to be filled.
     */
    @SerializedName("Loyaltyprograms")
    var loyaltyPrograms: LoyaltyprogramsWrapper? = null

    @SerializedName("is_expired")
    var isExpired: Boolean? = null

    @SerializedName("approved")
    var approved: Double? = null

    @SerializedName("approved_percent")
    var approvedPercent: Double? = null

    /**
     * Private with no accessor here, so pending is visible outside only through toString, equals
     * and hashCode. The same holds for total, valueBaseCount and valueBaseCountFormatted.
     */
    @SerializedName("pending")
    private var pending: Double? = null

    @SerializedName("pending_percent")
    var pendingPercent: Double? = null

    @SerializedName("total")
    private var total: Double? = null

    /**
     * Filled from the sum_subtotal_minus_discount key, not from a key named after the property.
     */
    @SerializedName("sum_subtotal_minus_discount")
    var pendingDescription: String? = null

    @SerializedName("prize_available")
    var prizeAvailable: Boolean? = null

    @SerializedName("returning_text")
    var returningText: String? = null

    /**
     * valueBaseCount and valueBaseCountFormatted arrive as separate keys; this class does not
     * derive one from the other.
     */
    @SerializedName("value_base_count")
    private var valueBaseCount: Double? = null

    @SerializedName("value_base_count_formatted")
    private var valueBaseCountFormatted: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyProgramInfoWrapper) return false

        if (loyaltyPrograms != other.loyaltyPrograms) return false
        if (isExpired != other.isExpired) return false
        if (approved != other.approved) return false
        if (approvedPercent != other.approvedPercent) return false
        if (pending != other.pending) return false
        if (pendingPercent != other.pendingPercent) return false
        if (total != other.total) return false
        if (pendingDescription != other.pendingDescription) return false
        if (prizeAvailable != other.prizeAvailable) return false
        if (returningText != other.returningText) return false
        if (valueBaseCount != other.valueBaseCount) return false
        if (valueBaseCountFormatted != other.valueBaseCountFormatted) return false

        return true
    }

    /**
     * Folds all twelve fields with multiplier 31, in the same order equals checks them; a null
     * field contributes 0.
     */
    override fun hashCode(): Int {
        var result = loyaltyPrograms?.hashCode() ?: 0
        result = 31 * result + (isExpired?.hashCode() ?: 0)
        result = 31 * result + (approved?.hashCode() ?: 0)
        result = 31 * result + (approvedPercent?.hashCode() ?: 0)
        result = 31 * result + (pending?.hashCode() ?: 0)
        result = 31 * result + (pendingPercent?.hashCode() ?: 0)
        result = 31 * result + (total?.hashCode() ?: 0)
        result = 31 * result + (pendingDescription?.hashCode() ?: 0)
        result = 31 * result + (prizeAvailable?.hashCode() ?: 0)
        result = 31 * result + (returningText?.hashCode() ?: 0)
        result = 31 * result + (valueBaseCount?.hashCode() ?: 0)
        result = 31 * result + (valueBaseCountFormatted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoyaltyProgramInfoWrapper(loyaltyprogram=$loyaltyPrograms, isExpired=$isExpired, approved=$approved, approvedPercent=$approvedPercent, pending=$pending, pendingPercent=$pendingPercent, total=$total, pendingDescription=$pendingDescription, prizeAvailable=$prizeAvailable, returningText=$returningText, valueBaseCount=$valueBaseCount, valueBaseCountFormatted=$valueBaseCountFormatted)"
    }
}
