package com.ellenia.direto.model.entity

import com.google.gson.annotations.SerializedName

/** A message of the user's inbox; type "webview" opens url. */
class Notification(
    @JvmField @SerializedName("title") var title: String? = null,
    @JvmField @SerializedName("body") var body: String? = null,
    @JvmField @SerializedName("created") var created: String? = null,
    @JvmField @SerializedName("read") var read: Boolean? = null,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @SerializedName("url") var url: String? = null
)
