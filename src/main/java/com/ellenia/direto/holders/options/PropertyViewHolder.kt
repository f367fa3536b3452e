/*
 * Shows one property header row in the item options list. The create method inflates the row
 * layout and wraps it in the holder. The bind method reads a PropertyHeader, writes the property
 * name, and styles the description. When the header's warning flag is set, the description turns
 * red, uses medium weight and pulses once; otherwise it gets regular weight and dark gray. An
 * empty description hides its view.
 */
package com.ellenia.direto.holders.options

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import com.ellenia.direto.R
import com.ellenia.direto.adapters.ItemOptionsAdapter
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.widgets.DeliveryTextView

class PropertyViewHolder private constructor(view: View) : BaseViewHolder<Any>(view) {

    override fun bind(element: Any?) {
        // The cast throws for any element that is not a PropertyHeader, null included, so the
        // adapter must pair this holder only with that item type.
        val data = element as ItemOptionsAdapter.AdapterItem.PropertyHeader

        val name = itemView.findViewById<DeliveryTextView>(R.id.property_name)
        name.text = data.property.name

        val value = itemView.findViewById<DeliveryTextView>(R.id.property_description)

        // Both branches set color and typeface, so a reused row never keeps the warning style from
        // an earlier binding.
        if (data.showWarning) {
            value.setTextColor(ContextCompat.getColor(itemView.context, com.ellenia.dreamPizzas.R.color.red_warning))
            value.typeface = ResourcesCompat.getFont(itemView.context, com.ellenia.dreamPizzas.R.font.rubik_medium)

            // Briefly pulse the description to draw attention to it
            val scaleX = ObjectAnimator.ofFloat(value, "scaleX", 1.0f, 1.2f, 1.0f)
            // Each axis goes 1.0 to 1.2 and back to 1.0, so the text ends at its normal size.
            val scaleY = ObjectAnimator.ofFloat(value, "scaleY", 1.0f, 1.2f, 1.0f)
            val animation = AnimatorSet()
            animation.playTogether(scaleX, scaleY)
            animation.interpolator = AccelerateDecelerateInterpolator()
            animation.start()
        } else {
            value.typeface = ResourcesCompat.getFont(itemView.context, com.ellenia.dreamPizzas.R.font.rubik)
            value.setTextColor(ContextCompat.getColor(itemView.context, com.ellenia.dreamPizzas.R.color.text_dark_gray))
        }

        // The description must be non-null here, since the non-null assertion throws on null.
        // Visibility is set in both branches so a reused row does not stay hidden. An empty
        // description leaves the old text in place, only hidden.
        if (data.property.description!!.isEmpty()) {
            value.visibility = View.GONE
        } else {
            value.visibility = View.VISIBLE
            value.text = data.property.description
        }
    }

    companion object {

        /**
         * Inflates with attachToRoot false so the list attaches the view itself. The private
         * constructor makes this the only way to build the holder.
         */
        fun create(parent: ViewGroup): PropertyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.ellenia.dreamPizzas.R.layout.property, parent, false)
            return PropertyViewHolder(view)
        }
    }

}
