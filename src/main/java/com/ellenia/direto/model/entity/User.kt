/*
 * Models the logged-in user as a Room row keyed by uid, filled from JSON through the Gson names
 * and passed between screens as a Parcelable; copyFrom updates an existing instance in place, so
 * code holding this object sees the new values.
 */
package com.ellenia.direto.model.entity

import android.annotation.SuppressLint
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The logged-in user; uid is the server's id of the user. */
@SuppressLint("ParcelCreator")
@Parcelize
@Entity(tableName = "user")
data class User(
    @JvmField @PrimaryKey @SerializedName("id") var uid: Long? = null,
    @JvmField @SerializedName("identifier") var identifier: String? = null,
    @JvmField @SerializedName("name") var name: String? = null,
    @JvmField @SerializedName("email") var email: String? = null,
    @JvmField @SerializedName("telephone") var telephone: String? = null,
    @JvmField @SerializedName("document") var document: String? = null,
    @JvmField @SerializedName("birthday") var birthday: String? = null
) : Parcelable {

    /** Takes every field of other. */
    fun copyFrom(other: User) {
        // The primary key is copied too, and nulls in other overwrite the values here, so
        // afterwards this instance is equal to other.
        uid = other.uid
        identifier = other.identifier
        name = other.name
        email = other.email
        telephone = other.telephone
        document = other.document
        birthday = other.birthday
    }
}
