/*
 * Flattens ItemWithProperties wrappers into an ItemsList. Each item is copied with copied
 * properties, and each property gets a fresh options list. Null properties become an empty list. A
 * wrapper with no item, or with no property, throws.
 */
package com.ellenia.direto.utils

import com.ellenia.direto.model.entity.ItemsList
import com.ellenia.direto.model.entity.Property
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties

object Converters {

  fun toItemsList(list: MutableList<ItemWithProperties>): ItemsList {
    return ItemsList().apply {
      list.forEach {
        val props = it.properties?.map {
          it.property!!.copy(options = it.options?.toMutableList())
        } ?: ArrayList<Property>()
        add(it.item!!.copy(properties =  props))
      }
    }
  }
}
