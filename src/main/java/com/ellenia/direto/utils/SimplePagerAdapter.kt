package com.ellenia.direto.utils

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * A pager over a fixed list: each page inflates [layoutId] and hands the item and its view to
 * [block]. The views of the pages currently instantiated are kept (weakly) by position in [views].
 */
open class SimplePagerAdapter<T>(private val items: List<T>, private val layoutId: Int,
                                 private val block: (T, View) -> Unit) : PagerAdapter() {

    val views = HashMap<Int, WeakReference<View>>()

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(layoutId, container, false)
        block(items[position], view)
        container.addView(view)
        views[position] = WeakReference(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        views.remove(position)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    /** The fraction of the pager's width that one page takes; the same for every page. */
    open fun getPageWidth(): Float = 1f

    override fun getPageWidth(position: Int): Float = getPageWidth()
}
