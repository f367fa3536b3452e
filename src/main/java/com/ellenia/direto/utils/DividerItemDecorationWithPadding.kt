/*
 * Draws the theme's list divider between RecyclerView rows and reserves space for it on each item.
 * The drawable is read from android:attr/listDivider in init, and orientation is set to vertical
 * there. getItemOffsets adds the divider's size to each item's edge. onDraw then paints the
 * divider inside that reserved strip.
 */
package com.ellenia.direto.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

class DividerItemDecorationWithPadding(context: Context) : RecyclerView.ItemDecoration() {
  /**
   * Public and nullable; while it is null, nothing is drawn and items get no offset.
   */
  var divider: Drawable? = null
  private var orientation: Int = 0
  /**
   * Reused for every child's decorated bounds, so drawing does not allocate a Rect per child.
   */
  private val bounds = Rect()

  init {
    val styledAttributes = context.obtainStyledAttributes(ATTRS)
    divider = styledAttributes.getDrawable(0)
    if (divider == null) {
      Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " + "DividerItemDecoration. Please set that attribute all call setDrawable()")
    }
    // Returns the TypedArray to the system; the drawable has already been read from it.
    styledAttributes.recycle()
    orientation = ORIENTATION_VERTICAL
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    var right: Int
    var left: Int
    var top: Int
    var bottom: Int
    if (parent.layoutManager == null || divider == null) {
      return
    }
    if (orientation == ORIENTATION_VERTICAL) {
      canvas.save()
      // With clipToPadding, the canvas is clipped so dividers do not draw into the padding. In
      // both cases, left and right are the padded edges.
      if (parent.clipToPadding) {
        left = parent.paddingLeft
        right = parent.width - parent.paddingRight
        canvas.clipRect(
          left, parent.paddingTop, right,
          parent.height - parent.paddingBottom
        )
      } else {
        left = parent.paddingLeft
        right = parent.width - parent.paddingRight
      }

      // Stops one short of the last child, so 5 children give 4 dividers. No divider is drawn
      // under the final visible row, though getItemOffsets still reserves space there.
      val childCount = parent.childCount - 1
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        parent.getDecoratedBoundsWithMargins(child, bounds)
        // The divider fills the bottom strip of the decorated bounds, which include the offset
        // from getItemOffsets, and follows translationY so it moves with animated rows.
        val bottom = bounds.bottom + Math.round(child.translationY)
        val top = bottom - divider!!.intrinsicHeight
        divider!!.setBounds(left, top, right, bottom)
        divider!!.draw(canvas)
      }
      canvas.restore()
    } else {
      canvas.save()
      if (parent.clipToPadding) {
        top = parent.paddingTop
        bottom = parent.height - parent.paddingBottom
        canvas.clipRect(
          parent.paddingLeft, top,
          parent.width - parent.paddingRight, bottom
        )
      } else {
        top = 0
        bottom = parent.height
      }
      val childCount = parent.childCount
      for (i in 0 until childCount) {
        val child = parent.getChildAt(i)
        parent.layoutManager?.getDecoratedBoundsWithMargins(child, bounds)
        val right = bounds.right + Math.round(child.translationX)
        val left = right - divider!!.intrinsicWidth
        divider!!.setBounds(left, top, right, bottom)
        divider!!.draw(canvas)
      }
      canvas.restore()
    }
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    if (divider == null) {
      outRect.set(0, 0, 0, 0)
      return
    }
    if (orientation == ORIENTATION_VERTICAL) {
      // Adds the divider's height below every item, the last one included.
      outRect.set(0, 0, 0, divider!!.intrinsicHeight)
    } else {
      outRect.set(0, 0, divider!!.intrinsicWidth, 0)
    }
  }

  companion object {

    private const val TAG = "DividerItem"
    private const val ORIENTATION_VERTICAL = 1

    private val ATTRS = intArrayOf(android.R.attr.listDivider)

  }
}
