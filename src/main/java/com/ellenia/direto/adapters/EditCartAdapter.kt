package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.EditCartFragment
import com.ellenia.direto.holders.EditCartViewHolder
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.dreamPizzas.R
import rx.functions.Func1

/**
 * The cart sheet's rows: one per cart entry, with its name, quantity and chosen options, and the
 * edit and delete buttons.
 */
class EditCartAdapter(private val fragment: EditCartFragment) : RecyclerView.Adapter<EditCartViewHolder>() {

    /** A cart entry as the sheet shows it; id is the entry's uid in the cart. */
    class EditCartItem(@JvmField val id: Long?, @JvmField val name: String, @JvmField val description: String, @JvmField val item: Item)

    var items: List<EditCartItem>? = null

    /**
     * Name "2x Pizza" (quantity before the name when above one); description the chosen options,
     * one a line ("3x Olives" for an option taken more than once), then the notes.
     */
    fun toEditCartItem(): Func1<ItemWithProperties, EditCartItem> = Func1 { entry ->
        val item = entry.item
        val quantity = item.amount ?: 1
        val name = if (quantity > 1) "${quantity}x ${item.name ?: ""}" else item.name ?: ""
        val lines = ArrayList<String>()
        entry.properties?.forEach { property ->
            property.options?.forEach { option ->
                val amount = option.amount ?: 1
                lines.add(if (amount > 1) "${amount}x ${option.name ?: ""}" else option.name ?: "")
            }
        }
        if (!item.comments.isNullOrEmpty()) {
            lines.add(item.comments!!)
        }
        EditCartItem(item.uid, name, lines.joinToString("<br>"), item)
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            EditCartViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edit_cart, parent, false), fragment)

    override fun onBindViewHolder(holder: EditCartViewHolder, position: Int) {
        holder.bind(items!![position])
    }
}
