package com.ellenia.direto.model.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The app's settings from the server; one row, id 1. */
@Entity(tableName = "app_config")
data class AppConfig(
    @JvmField @PrimaryKey @Expose(serialize = false) var id: Long = 1,
    @JvmField @ColumnInfo(name = "min_version") @SerializedName("min_version") var minVersion: String? = null
)
