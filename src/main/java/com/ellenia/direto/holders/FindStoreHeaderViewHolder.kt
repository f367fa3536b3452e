/*
 * Header row that ignores its data and sets up its location button, so that a tap asks the brand
 * fragment to enable GPS.
 */
package com.ellenia.direto.holders

import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.fragments.BrandFragment
import com.ellenia.direto.widgets.RoundCornersButton

class FindStoreHeaderViewHolder(view: View, private val fragment: BrandFragment) : BaseViewHolder<Any?>(view), View.OnClickListener {

    override fun onBind(data: Any?) {
        bindClickListener()
    }

    fun bindClickListener() {
        itemView.findViewById<RoundCornersButton>(R.id.setMyLocationButton).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        fragment.enableGps()
    }
}
