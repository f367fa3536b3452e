/*
 * Lists a store's business hours, one row per entry, in the order of the list the adapter was
 * built with. The list is fixed at construction and there is no setter, so showing other hours
 * takes a new adapter.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.holders.BusinessHourViewHolder
import com.ellenia.direto.model.BusinessHour
import com.ellenia.dreamPizzas.R

/**
 * One row per weekday of the store's opening hours, in the order given (the business-hours dialog).
 */
class BusinessHoursAdapter(private val businessHours: List<BusinessHour>) : RecyclerView.Adapter<BusinessHourViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BusinessHourViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_business_hour, parent, false))

    override fun onBindViewHolder(holder: BusinessHourViewHolder, position: Int) {
        holder.bind(businessHours[position])
    }

    override fun getItemCount() = businessHours.size
}
