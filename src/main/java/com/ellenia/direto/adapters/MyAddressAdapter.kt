/*
 * Lists the user's saved addresses, each with a street-line title and a neighbourhood-and-city
 * subtitle, plus at most one loading row after them. The loading row outlives updateAddresses, so
 * only showLoading and hideLoading change the loading state, and those redraw just the row they
 * add or remove.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.holders.GenericLoadingViewHolder
import com.ellenia.direto.holders.MyAddressViewHolder
import com.ellenia.direto.model.entity.Address
import com.ellenia.dreamPizzas.R

/**
 * The user's saved addresses. While loading, one loading row follows them.
 */
class MyAddressAdapter(private val fragment: MyAddressesFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<MyAddressItem>()

    fun updateAddresses(addresses: List<Address>) {
        // Noted before clearing, so a new list does not drop a loading row that is still showing.
        val loading = items.any { it is Loading }
        items.clear()
        addresses.mapTo(items) { MyAddress(titleOf(it), subtitleOf(it), it) }
        if (loading) {
            items.add(Loading())
        }
        notifyDataSetChanged()
    }

    fun showLoading() {
        // Keeps repeated calls from adding a second loading row.
        if (items.none { it is Loading }) {
            items.add(Loading())
            notifyItemInserted(items.size - 1)
        }
    }

    fun hideLoading() {
        val position = items.indexOfFirst { it is Loading }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemViewType(position: Int): Int = if (items[position] is Loading) LOADING_TYPE else ADDRESS_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LOADING_TYPE) {
            GenericLoadingViewHolder<Any>(inflater.inflate(R.layout.item_loading, parent, false))
        } else {
            MyAddressViewHolder(inflater.inflate(R.layout.item_address, parent, false), fragment)
        }
    }

    /**
     * Loading rows need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyAddressViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A common type, so the addresses and the loading row share one list.
     */
    abstract class MyAddressItem

    class Loading : MyAddressItem()

    class MyAddress(val title: String, val subtitle: String, val address: Address) : MyAddressItem()

    /**
     * subtitleOf drops null or empty parts before joining, so an address with only a city gives
     * the city alone with no dash, and one with neither gives an empty subtitle.
     */
    companion object {
        private const val ADDRESS_TYPE = 0
        private const val LOADING_TYPE = 1

        /** "Rua A, 10, ap 2" */
        fun titleOf(address: Address): String = address.getStreetLine()

        /** "Centro - São Paulo", leaving out the empty parts. */
        fun subtitleOf(address: Address): String =
            listOf(address.neighborhood, address.city).filter { !it.isNullOrEmpty() }.joinToString(" - ")
    }
}
