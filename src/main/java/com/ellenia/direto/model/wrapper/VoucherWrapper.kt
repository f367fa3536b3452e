package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Voucher
import com.google.gson.annotations.SerializedName

/** The voucher that a code stands for, in a voucher-code answer's "data". */
data class VoucherWrapper(@SerializedName("voucher") var voucher: Voucher? = null)
