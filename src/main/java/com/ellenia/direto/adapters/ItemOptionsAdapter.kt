/*
 * Builds the item screen from a flat list of typed rows that the fragment fills in. Each row
 * reports its view type, which picks the holder; binding stamps the adapter's current colour onto
 * the row first. The quantity is kept both in amount and in the itemAmount row, and updateAmount
 * keeps them in step. The quantity row is built in code, and its buttons ask the fragment's
 * presenter for a new quantity.
 */
package com.ellenia.direto.adapters

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.holders.ItemOptionsLoadingHolder
import com.ellenia.direto.holders.NoteViewHolder
import com.ellenia.direto.holders.options.OptionViewHolder
import com.ellenia.direto.holders.options.PropertyViewHolder
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.model.entity.Property
import com.ellenia.direto.presenters.ItemOptionsPresenter
import com.ellenia.dreamPizzas.R

/**
 * The rows of the item screen: each property's header followed by its options, then the notes
 * and the quantity. The fragment fills items; loading rows stand in while the item is fetched.
 */
class ItemOptionsAdapter(private val fragment: ItemOptionsFragment, var item: Item?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each kind of row maps to one TYPE_ constant; color is overwritten at every bind.
     */
    sealed class AdapterItem {
        /** The store's colour, for the option controls. */
        var color: Int = Color.DKGRAY

        abstract fun viewType(): Int

        class Loading : AdapterItem() {
            override fun viewType() = TYPE_LOADING
        }

        class PropertyHeader(val property: Property) : AdapterItem() {
            /** Set when the property still needs choices; the header then warns. */
            var highlighted: Boolean = false
            val showWarning: Boolean get() = highlighted

            override fun viewType() = TYPE_PROPERTY
        }

        class PropertyOption(val property: Property, val option: Option) : AdapterItem() {
            override fun viewType() = TYPE_OPTION
        }

        class Note : AdapterItem() {
            override fun viewType() = TYPE_NOTE
        }

        class ItemAmount(var amount: Int) : AdapterItem() {
            override fun viewType() = TYPE_AMOUNT
        }
    }

    val items: MutableList<AdapterItem> = ArrayList()

    /**
     * The quantity row, once one has been placed in items; updateAmount redraws only when this row
     * is set and still found in items.
     */
    var itemAmount: AdapterItem.ItemAmount? = null

    /** The quantity shown in the amount row. */
    var amount: Int = 1
        private set

    private var color: Int = Color.DKGRAY

    /**
     * Records the quantity even when there is no quantity row, then edits that row in place.
     * Example: with the row at index 7 and newAmount 3, the row shows 3 and only position 7 is
     * redrawn; if the row is no longer in items, indexOf gives -1 and nothing is redrawn.
     */
    fun updateAmount(newAmount: Int) {
        amount = newAmount
        val row = itemAmount ?: return
        row.amount = newAmount
        val position = items.indexOf(row)
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * Rows get the colour at bind time, so every row must be redrawn to show it.
     */
    fun setColor(newColor: Int) {
        color = newColor
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType()

    /**
     * Any type other than the four listed gets the quantity row, so TYPE_AMOUNT goes through the
     * else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_LOADING -> ItemOptionsLoadingHolder.create(parent)
        TYPE_PROPERTY -> PropertyViewHolder.create(parent)
        TYPE_OPTION -> OptionViewHolder.create(parent, fragment)
        TYPE_NOTE -> NoteViewHolder.create(parent, fragment)
        else -> AmountViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = items[position]
        // Stamped here rather than when rows are added, so rows made before setColor still show
        // the current colour.
        row.color = color
        when (holder) {
            is ItemOptionsLoadingHolder -> holder.bind(row)
            is PropertyViewHolder -> holder.bind(row)
            is OptionViewHolder -> holder.bind(row)
            is NoteViewHolder -> holder.bind(row)
            is AmountViewHolder -> holder.bind(row as AdapterItem.ItemAmount)
        }
    }

    /**
     * Lets option rows run their own recycle step before their view is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? OptionViewHolder)?.recycle()
    }

    /** The quantity row: "-", the quantity, "+". */
    private inner class AmountViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {
        private val label = TextView(parent.context)
        private val minus = Button(parent.context)
        private val value = TextView(parent.context)
        private val plus = Button(parent.context)

        init {
            val row = itemView as LinearLayout
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            label.setText(R.string.item_amount)
            row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            minus.text = "-"
            plus.text = "+"
            value.gravity = Gravity.CENTER
            row.addView(minus)
            row.addView(value, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            row.addView(plus)
            // Read on each click rather than captured once, so it uses the fragment's presenter at
            // click time; the cast throws if that presenter is of another type.
            val presenter = { fragment.presenter as ItemOptionsPresenter }
            // Both buttons step from the presenter's quantity, not from the number on screen.
            minus.setOnClickListener { presenter().changeQuantity(presenter().quantity - 1) }
            plus.setOnClickListener { presenter().changeQuantity(presenter().quantity + 1) }
        }

        fun bind(row: AdapterItem.ItemAmount) {
            value.text = row.amount.toString()
            // Minus is disabled at 1 or below, so the screen cannot take the quantity under 1;
            // plus takes the store's colour.
            minus.isEnabled = row.amount > 1
            plus.setTextColor(row.color)
        }
    }

    companion object {
        const val TYPE_LOADING = 1
        const val TYPE_PROPERTY = 2
        const val TYPE_OPTION = 3
        const val TYPE_NOTE = 4
        const val TYPE_AMOUNT = 5
    }
}
