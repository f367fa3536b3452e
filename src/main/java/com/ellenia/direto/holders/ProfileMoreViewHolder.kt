package com.ellenia.direto.holders

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ellenia.direto.adapters.ProfileAdapter
import com.jakewharton.rxbinding.view.RxView

/**
 * An action row of the profile (change password, preferences, log out); a tap runs its onClick.
 */
class ProfileMoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: ProfileAdapter.ProfileItems) {
        itemView.findViewById<TextView>(com.ellenia.direto.R.id.title).setText(item.title)
        RxView.clicks(itemView).subscribe(ProfileItemClickAction(item))
    }
}
