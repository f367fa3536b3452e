package com.ellenia.direto.model.entity.wrapper

import android.support.v4.util.ArrayMap
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.model.entity.Property

/** A cart item's property with the options chosen in it (Room relation on option.properties_id). */
class PropertyWithOptions(
    @JvmField var property: Property? = null,
    @JvmField var options: List<Option>? = null
) {

    /** {id, name, price_calculation_type, options:[{id, name, price, amount}]} for the order body. */
    fun toMap(): Any {
        val map = ArrayMap<String, Any?>()
        map["id"] = property?.id ?: 0
        map["name"] = property?.name ?: ""
        map["price_calculation_type"] = property?.priceCalculationType
        map["options"] = options?.map {
            ArrayMap<String, Any?>().apply {
                put("id", it.id ?: 0)
                put("name", it.name ?: "")
                put("price", it.price ?: 0.0)
                put("amount", it.getAmount())
            }
        } ?: emptyList<Any>()
        return map
    }
}
