/*
 * Builds a vertical block with a title over a horizontally scrolling RecyclerView. The nested
 * Adapter supplies fixed-size cards, each showing an image, a name and a price, and it reports a
 * tap on a card to the lambda it was constructed with. The widget never attaches an adapter
 * itself: a caller sets one on recyclerView and assigns the adapter's items. Because items is a
 * plain var, assigning it does not redraw the list, so the caller also has to notify the adapter.
 */
package com.ellenia.direto.widgets

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.model.entity.Item
import com.ellenia.dreamPizzas.R

/**
 * "You may also like": a title over a horizontal list of items (photo, name, price) that the
 * cart suggests. A tap on an item hands it to the adapter's listener.
 */
class UpsellWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Public so that the owner can attach an Adapter. It is initialised before the init block
     * runs, so init can add it as the second child, under the title.
     */
    val recyclerView = RecyclerView(context)

    init {
        orientation = VERTICAL
        val title = DeliveryTextView(context)
        title.setText(R.string.upsell_title)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Horizontal and not reversed, so cards run left to right and the row scrolls sideways.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    class Adapter(private val listener: (item: Item) -> Unit) : RecyclerView.Adapter<Adapter.Holder>() {

        var items: List<Item> = emptyList()

        override fun getItemCount(): Int = items.size

        /**
         * Sizes are written in dp and multiplied by the screen density. At density 2.0 the content
         * column is 240 px wide, the padding is 16 px on each side, the card is 272 px wide and
         * the image is 180 px tall.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val density = context.resources.displayMetrics.density
            val width = (120 * density).toInt()
            val row = LinearLayout(context)
            row.orientation = VERTICAL
            val padding = (8 * density).toInt()
            row.setPadding(padding, padding, padding, padding)
            // The card width includes both paddings, so each child, exactly width wide, fits
            // between them.
            row.layoutParams = RecyclerView.LayoutParams(width + 2 * padding, ViewGroup.LayoutParams.WRAP_CONTENT)
            val image = RoundCornersImageView(context)
            image.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            row.addView(image, LayoutParams(width, (90 * density).toInt()))
            val name = DeliveryTextView(context)
            name.maxLines = 2
            row.addView(name, LayoutParams(width, LayoutParams.WRAP_CONTENT))
            val price = DeliveryTextView(context)
            row.addView(price, LayoutParams(width, LayoutParams.WRAP_CONTENT))
            return Holder(row, image, name, price)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.name.text = item.name
            holder.price.text = item.formattedPrice
            // Glide shows the placeholder colour until the image arrives and crops it to fill the
            // view. Loading into a recycled holder's view replaces that view's earlier request.
            Glide.with(holder.image.context)
                    .load(DeliveryImageUrl(item.imageUrl))
                    .apply(RequestOptions().placeholder(R.color.image_placeholder).centerCrop())
                    .into(holder.image)
            // The lambda captures the item bound at this moment, so a recycled holder reports the
            // item it was last bound to.
            holder.itemView.setOnClickListener { listener(item) }
        }

        /**
         * Keeps the child views made in onCreateViewHolder, so binding never searches the row for
         * them.
         */
        class Holder(view: LinearLayout, val image: RoundCornersImageView, val name: TextView, val price: TextView) : RecyclerView.ViewHolder(view)
    }
}
