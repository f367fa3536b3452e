/*
 * Shows one saved address in the addresses list and, on a tap, hands it to the addresses
 * presenter. The views are bound once in the constructor, and onBind keeps the address for the
 * click handler. onClick may first save the address against the current store and then selects it.
 */
package com.ellenia.direto.holders

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.ellenia.direto.R
import com.ellenia.direto.adapters.MyAddressAdapter
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.presenters.MyAddressesPresenter
import com.ellenia.direto.utils.Utils

open class MyAddressViewHolder(view: View, private val fragment: MyAddressesFragment) : BaseViewHolder<MyAddressAdapter.MyAddressItem>(view), View.OnClickListener {
    @BindView(R.id.title)
    protected lateinit var mTitle: TextView

    @BindView(R.id.subtitle)
    protected lateinit var mSubtitle: TextView

    private lateinit var address: MyAddressAdapter.MyAddress

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * Final, so subclasses keep this binding. The cast throws if the item is not a MyAddress.
     */
    final override fun onBind(data: MyAddressAdapter.MyAddressItem) {
        address = data as MyAddressAdapter.MyAddress
        mTitle.text = address.title
        // An empty subtitle hides its line instead of leaving a blank gap.
        if (address.subtitle.isEmpty()) {
            mSubtitle.visibility = View.GONE
        } else {
            mSubtitle.visibility = View.VISIBLE
            mSubtitle.text = address.subtitle
        }
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        getGa3().trackEvent("address", "saved_select_address")
        val presenter = fragment.presenter as MyAddressesPresenter
        val newAddress = address.address
        // Saving needs a store id. mStoreId is asserted non-null here, so this branch throws when
        // the presenter has none.
        if (Utils.isOriginEnabled(presenter.origin)) {
            presenter.addressRepository.saveAddress(newAddress, presenter.mStoreId!!, null)
        }

        // Goes to the picker, which returns it to the caller or, from the welcome screen, opens the
        // store that delivers there.
        presenter.selectAddress(newAddress)
    }


}
