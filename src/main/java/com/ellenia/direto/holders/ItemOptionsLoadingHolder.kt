/*
 * Placeholder row for the item options list. It is inflated from a skeleton layout, starts a
 * shimmer animation when bound and ignores the item it is given.
 */
package com.ellenia.direto.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellenia.direto.adapters.ItemOptionsAdapter.AdapterItem
import com.ellenia.dreamPizzas.R
import io.supercharge.shimmerlayout.ShimmerLayout

class ItemOptionsLoadingHolder(itemView: View) : BaseViewHolder<AdapterItem>(itemView) {

    override fun onBind(data: AdapterItem) {
        // The animation starts only when the inflated root is a ShimmerLayout. Any other root
        // leaves the row still.
        when (itemView) {
            is ShimmerLayout -> (itemView as ShimmerLayout).startShimmerAnimation()
        }
    }

    companion object {
        fun create(parent: ViewGroup): BaseViewHolder<AdapterItem> {
            val skeleton =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_option_skeleton, parent, false)
            return ItemOptionsLoadingHolder(skeleton)
        }
    }
}
