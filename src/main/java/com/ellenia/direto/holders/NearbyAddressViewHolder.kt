/*
 * Lists one nearby address by street and neighborhood and lets it be picked only inside the
 * availability area. onBind keeps the address for onClick, which passes it to the location
 * presenter.
 */
package com.ellenia.direto.holders

import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.adapters.NearbyAddressAdapter
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.presenters.MyLocationPresenter
import com.ellenia.direto.widgets.DeliveryTextView

class NearbyAddressViewHolder(view: View, private val fragment: MyLocationFragment) : BaseViewHolder<NearbyAddressAdapter.NearbyAddressItem>(view), View.OnClickListener {
    private var address: NearbyAddressAdapter.NearbyAddress? = null

    override fun onBind(data: NearbyAddressAdapter.NearbyAddressItem) {
        address = data as NearbyAddressAdapter.NearbyAddress
        itemView.findViewById<DeliveryTextView>(R.id.title).text = address!!.address.street
        itemView.findViewById<DeliveryTextView>(R.id.subtitle).text = address!!.address.neighborhood
        // only addresses inside the availability area can be picked
        itemView.findViewById<DeliveryTextView>(R.id.notAvailableTextView).visibility = if (data.address.availabilityArea == true) View.GONE else View.VISIBLE
        // Setting null for unavailable rows also stops a recycled row from keeping the previous
        // item's listener.
        itemView.setOnClickListener(if (data.address.availabilityArea == true) this else null)
    }

    override fun onClick(v: View) {
        (fragment.presenter as MyLocationPresenter).selectGoogleNearbyAddress(address!!.address)
    }
}
