/*
 * Lists the user's orders in the order of the list last given to setOrders, pairing each with the
 * current accent colour only at bind time. A new colour redraws every row, since no row keeps its
 * own copy.
 */
package com.ellenia.direto.adapters

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.MyOrdersFragment
import com.ellenia.direto.holders.MyOrderViewHolder
import com.ellenia.direto.model.Order
import com.ellenia.dreamPizzas.R

/**
 * The user's past orders, newest as the server sends them, each with its repeat button in the
 * store's colour.
 */
class MyOrdersAdapter(private val fragment: MyOrdersFragment) : RecyclerView.Adapter<MyOrderViewHolder>() {

    /**
     * Made fresh at each bind, so it carries the colour current at that moment.
     */
    class MyOrderItem(val order: Order, val color: Int)

    private var orders: List<Order> = emptyList()
    private var accentColor: Int = Color.DKGRAY

    fun setOrders(list: List<Order>) {
        // Holds the caller's list itself rather than a copy.
        orders = list
        notifyDataSetChanged()
    }

    fun setAccentColor(color: Int) {
        accentColor = color
        notifyDataSetChanged()
    }

    override fun getItemCount() = orders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyOrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_order, parent, false), fragment)

    override fun onBindViewHolder(holder: MyOrderViewHolder, position: Int) {
        holder.bind(MyOrderItem(orders[position], accentColor))
    }
}
