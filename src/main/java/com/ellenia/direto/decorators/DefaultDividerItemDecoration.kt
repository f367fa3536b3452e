/*
 * Spaces RecyclerView items by the default divider height and paints a divider across the padded
 * width below the items. Every item except adapter position 0 gets the gap above it. The painted
 * strip sits under each child's bottom margin, which lines up with the gap above the next item.
 */
package com.ellenia.direto.decorators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ellenia.dreamPizzas.R

class DefaultDividerItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = context.resources.getDrawable(R.color.transculent)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        // Position 0 gets no top gap, so the list starts flush.
        if (position == 0) {
            return
        }

        outRect.top = context.resources.getDimensionPixelOffset(R.dimen.default_divider_height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Subtracting one leaves the last attached child with no divider drawn under it.
        val childCount = parent.childCount - 1

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and is as tall as the
            // default divider height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + context.resources.getDimensionPixelOffset(R.dimen.default_divider_height)

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
