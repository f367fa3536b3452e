package com.ellenia.direto.model.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The document asked for on the invoice: type 1 with a document number, or 0 for none. */
@Entity(tableName = "invoice")
data class Invoice(
    @JvmField @SerializedName("type") var type: Int? = 0,
    @JvmField @SerializedName("document") var document: String? = "",
    @JvmField @PrimaryKey(autoGenerate = true) @Expose(serialize = false) var uid: Long? = null
)
