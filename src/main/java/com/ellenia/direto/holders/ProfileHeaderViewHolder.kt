package com.ellenia.direto.holders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ellenia.direto.adapters.ProfileAdapter

/**
 * The title of a section of the profile, in the store colour when one is known.
 */
class ProfileHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ProfileAdapter.ProfileItems) {
        val title = itemView.findViewById<TextView>(com.ellenia.direto.R.id.title)
        title.setText(item.title)
        if (item.color != 0) {
            title.setTextColor(item.color)
        }
    }
}
