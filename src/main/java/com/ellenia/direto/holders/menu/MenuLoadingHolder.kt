/*
 * Placeholder row shown while the menu loads. Each bind starts the shimmer animation on the
 * ShimmerLayout children sitting directly under the root LinearLayout.
 */
package com.ellenia.direto.holders.menu

import android.view.View
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.ellenia.direto.holders.BaseViewHolder
import io.supercharge.shimmerlayout.ShimmerLayout

class MenuLoadingHolder(view: View) : BaseViewHolder<Any>(view) {

    init {
        ButterKnife.bind(this, view)
    }

    override fun bind(obj: Any?) {
        // The root view must be a LinearLayout, or this cast throws; only direct children are
        // checked, and other children are skipped.
        val count = (itemView as LinearLayout).childCount
        (0 until count)
            .map { (itemView as LinearLayout).getChildAt(it) }
            .filter { it is ShimmerLayout }
            .map { it as ShimmerLayout }
            .forEach { it.startShimmerAnimation() }
    }

}
