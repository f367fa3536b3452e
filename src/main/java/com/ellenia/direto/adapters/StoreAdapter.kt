/*
 * Shows stores in a RecyclerView behind mHeadersCount leading header rows. Positions below
 * mHeadersCount use the header holder, and every later position maps into mStores shifted back by
 * the header count. mHeadersCount and mStores are public and set by callers, and the adapter reads
 * both at each call.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.BrandFragment
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.holders.FindStoreHeaderViewHolder
import com.ellenia.direto.holders.StoreViewHolder
import com.ellenia.direto.model.entity.Store
import com.ellenia.dreamPizzas.R

class StoreAdapter(private val fragment: BrandFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val HEADER_TYPE = 0
        private var ITEM_TYPE = 1
    }

    val mStores = ArrayList<Store>()
    var mHeadersCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HEADER_TYPE) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.find_store_header, parent, false)
            return FindStoreHeaderViewHolder(view, fragment)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_store, parent, false)
            return StoreViewHolder(view, fragment)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class get nothing bound.
        val viewHolder = holder as BaseViewHolder<*>?
        if (viewHolder is FindStoreHeaderViewHolder) {
            viewHolder.bindClickListener()
        } else if (viewHolder is StoreViewHolder) {
            // With one header, position 3 shows mStores[2].
            val store = mStores[position - mHeadersCount]
            viewHolder.bindStore(store)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position < mHeadersCount) return HEADER_TYPE

        return ITEM_TYPE
    }

    override fun getItemCount(): Int {
        // Header rows are counted on top of the stores, so 5 stores and 1 header give 6 rows.
        return mStores.size + mHeadersCount;
    }

}
