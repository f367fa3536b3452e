/*
 * Lists the addresses near the user's location, one row each, wrapping each address before
 * binding. updateAddresses replaces the whole list and redraws all rows. Each row is inflated from
 * the shared address item layout and given the location fragment.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.holders.NearbyAddressViewHolder
import com.ellenia.direto.model.entity.Address
import com.ellenia.dreamPizzas.R

/**
 * The addresses found near the user's location, one row each, in the order given.
 */
class NearbyAddressAdapter(private val fragment: MyLocationFragment) : RecyclerView.Adapter<NearbyAddressViewHolder>() {

    private val items = ArrayList<NearbyAddressItem>()

    fun updateAddresses(addresses: List<Address>) {
        items.clear()
        // Rows keep the order of the given list.
        addresses.mapTo(items) { NearbyAddress(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyAddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
        return NearbyAddressViewHolder(view, fragment)
    }

    override fun onBindViewHolder(holder: NearbyAddressViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * NearbyAddress is the one kind of row this adapter makes.
     */
    abstract class NearbyAddressItem

    class NearbyAddress(val address: Address) : NearbyAddressItem()
}
