package com.ellenia.direto.holders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ellenia.direto.adapters.ProfileAdapter
import com.jakewharton.rxbinding.view.RxView

/**
 * One field of the user's data: its name and value; a tap asks to edit it.
 */
class ProfileInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ProfileAdapter.ProfileItems) {
        itemView.findViewById<TextView>(com.ellenia.direto.R.id.title).setText(item.title)
        itemView.findViewById<TextView>(com.ellenia.direto.R.id.text).text = item.userInfo?.value ?: ""
        RxView.clicks(itemView).subscribe(ProfileItemClickAction(item))
    }
}
