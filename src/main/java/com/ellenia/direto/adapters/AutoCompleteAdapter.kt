/*
 * Shows the street predictions for the typed text as a list, one row per prediction. setItems
 * swaps in the whole list and redraws every row. Each row is inflated from the address item layout
 * and given the owning fragment, so its holder can reach that screen.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.holders.AutoCompleteViewHolder
import com.ellenia.direto.model.wrapper.AutoCompletePrediction
import com.ellenia.dreamPizzas.R

/**
 * The street predictions for the typed text, one row each.
 */
class AutoCompleteAdapter(private val fragment: MyStreetFragment) : RecyclerView.Adapter<AutoCompleteViewHolder>() {

    private val items = ArrayList<AutoCompletePrediction>()

    /**
     * Replaces the rows rather than adding to them; an empty list clears the list.
     */
    fun setItems(predictions: List<AutoCompletePrediction>) {
        items.clear()
        items.addAll(predictions)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
        return AutoCompleteViewHolder(view, fragment)
    }

    override fun onBindViewHolder(holder: AutoCompleteViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
