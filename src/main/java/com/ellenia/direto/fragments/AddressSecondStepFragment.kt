/*
 * Shows an address passed in through the fragment arguments and lets the user fill in number and
 * complement, plus street and neighborhood when the complete form is on. It then sends an edited
 * copy to AddressSecondStepPresenter. newInstance stores the address and form flag, onCreateView
 * reads them, and bindAddressToViews fills the views and wires the buttons. disableFields,
 * enableFields and showErrorMessage pass progress and errors on to the parent fragment.
 * openMapForResult starts the map screen with request code 2, and onActivityResult sends the
 * address it returns to confirmAddress.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.AddressSecondStepParent
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.AddressSecondStepPresenter
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.NoOpsAddressSecondStepParent
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import com.google.android.gms.maps.model.LatLng

import icepick.State

import kotlinx.android.synthetic.main.fragment_address_second_step.*

import rx.Observable

import timber.log.Timber

class AddressSecondStepFragment : BasePresenterFragment() {

    @BindView(R.id.confirm_address_button)
    @JvmField
    var mConfirmAddressButton: Button? = null

    @BindView(R.id.change_zip_button)
    @JvmField
    var mChangeZipButton: Button? = null

    @BindView(R.id.typed_zipcode)
    @JvmField
    var mTypedZipCodeView: TextView? = null

    @BindView(R.id.typed_street)
    @JvmField
    var mTypedStreetView: TextView? = null

    @BindView(R.id.typed_city)
    @JvmField
    var mTypedCityView: TextView? = null

    @BindView(R.id.neighborhood)
    @JvmField
    var mNeighborhood: TextView? = null

    @BindView(R.id.neighborhood_wrapper)
    @JvmField
    var mNeighborhoodWrapper: TextInputLayout? = null

    @BindView(R.id.number_wrapper)
    @JvmField
    var mNumberWrapper: TextInputLayout? = null

    @BindView(R.id.complement_wrapper)
    @JvmField
    var mComplementWrapper: TextInputLayout? = null

    @BindView(R.id.number)
    @JvmField
    var mNumberView: EditText? = null

    @BindView(R.id.complement)
    @JvmField
    var mComplementView: EditText? = null

    @BindView(R.id.street_wrapper)
    @JvmField
    var mStreetWrapper: TextInputLayout? = null

    @BindView(R.id.street)
    @JvmField
    var mStreetView: TextView? = null

    @BindView(R.id.addressScrollView)
    @JvmField
    var mNestedScrollView: NestedScrollView? = null

    /**
     * Saved and restored by Icepick, so edits survive recreation; onCreateView reads the argument
     * only while this is still null.
     */
    @State
    @JvmField
    var mAddress: Address? = null

    /**
     * Icepick restores this, but onCreateView overwrites it from the arguments every time the view
     * is created.
     */
    @State
    @JvmField
    var mShowCompleteForm: Boolean = false

    var trackingName: String = ""

    /**
     * Gives the parent fragment when it implements AddressSecondStepParent; otherwise it logs an
     * error and returns a NoOpsAddressSecondStepParent, so callers never get null.
     */
    fun getParentCallback(): AddressSecondStepParent {
        val parent = parentFragment
        return if (parent is AddressSecondStepParent) {
            parent
        } else {
            Timber.e(Throwable(), "Not instance of AddressSecondStepParent")
            NoOpsAddressSecondStepParent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored address takes priority, so the argument is only read on first creation.
        if (mAddress == null) {
            mAddress = arguments!!.getParcelable<Address>("address")
        }
        mShowCompleteForm = arguments!!.getBoolean("showCompleteForm")
        return inflater.inflate(R.layout.fragment_address_second_step, container, false)
    }

    override fun createPresenter(): BasePresenter? {
        return AddressSecondStepPresenter()
    }

    override fun bindAddressToViews() {
        mChangeZipButton!!.setTextColor(AppSettings.default.color)
        val address = mAddress!!
        // Once the complete form is requested it stays on; otherwise it turns on when coalescing
        // the street gives an empty string, e.g. an address with no street name.
        if (!mShowCompleteForm) {
            mShowCompleteForm = TextHelper.coalesce(address.street).isEmpty()
        } else {
            mShowCompleteForm = true
        }

        // The zip line falls back through zipcode, zipCode, street, neighborhood and city via
        // TextHelper.coalesce, so it shows something even when no zip field is filled.
        mTypedZipCodeView!!.text = TextHelper.coalesce(address.zipcode, address.zipCode, address.street, address.neighborhood, address.city)
        mTypedCityView!!.text = address.city
        mNeighborhood!!.text = address.neighborhood
        mStreetView!!.text = address.street
        mNumberView!!.setText(address.number)
        mComplementView!!.setText(address.complement)

        if (mShowCompleteForm) {
            mNeighborhoodWrapper!!.visibility = View.VISIBLE
            mStreetWrapper!!.visibility = View.VISIBLE

            /* show the city as street */
            mTypedStreetView!!.visibility = View.VISIBLE
            mTypedStreetView!!.text = address.city
            mTypedCityView!!.visibility = View.GONE

            /* Warm up Google Maps ahead of the map screen */
            Observable.just<Any>(true)
                    .map(MapWarmUp.instance)
                    .compose(DefaultSchedulers.applySchedulers())
                    .subscribe()
        } else {
            mNeighborhoodWrapper!!.visibility = View.GONE
            mStreetWrapper!!.visibility = View.GONE
            mTypedStreetView!!.text = address.street
            mTypedStreetView!!.visibility = View.VISIBLE
            mTypedCityView!!.text = address.city
            mTypedCityView!!.visibility = View.VISIBLE
        }

        // Records a tracking event, then rebuilds the address from the current text of the four
        // editable fields before choosing a presenter path.
        confirm_address_button.setOnClickListener { v ->
            getGa3().trackEvent("address", trackingName)
            mAddress = mAddress!!.copy(
                    neighborhood = mNeighborhood!!.text.toString(),
                    street = mStreetView!!.text.toString(),
                    number = mNumberView!!.text.toString(),
                    complement = mComplementView!!.text.toString()
            )

            val application = DeliveryApplication.getInstance()
            val playServicesAvailable = application.isPlayServicesAvailable

            // The complete form normally goes to the map screen, which needs Google Play Services;
            // without it the address is confirmed directly, and this warning records why.
            if (mShowCompleteForm && !playServicesAvailable) {
                Timber.w(Throwable(), "Not showing Map screen because Google Play Services is not available")
            }

            // Example: complete form with Play Services present calls confirmAddressWithoutLatLng;
            // a short form, or a device without Play Services, calls confirmAddress.
            if (mShowCompleteForm && playServicesAvailable) {
                (presenter as AddressSecondStepPresenter).confirmAddressWithoutLatLng(mAddress!!)
            } else {
                (presenter as AddressSecondStepPresenter).confirmAddress(mAddress!!)
            }
        }

        // Choosing another address is left to the parent fragment.
        change_zip_button.setOnClickListener { v -> getParentCallback().onPickAnotherAddress() }

        if (mChangeZipButton != null) {
            val color = AppSettings.default.color
            // Replaces the colour set at the top of this method with one chosen by
            // findContrastColor from the app colour and white.
            mChangeZipButton!!.setTextColor(ColorUtil.findContrastColor(color, ContextCompat.getColor(context!!, R.color.white)))
        }
    }

    override fun disableFields() {
        // The parent is told a request has started before the fields are locked; enableFields does
        // the reverse, so the two calls should come in pairs.
        getParentCallback().onRequestStarted()
        mNumberView!!.isEnabled = false
        mComplementView!!.isEnabled = false
        mNeighborhood!!.isEnabled = false
        mStreetView!!.isEnabled = false
        mConfirmAddressButton!!.isEnabled = false
    }

    override fun enableFields() {
        getParentCallback().onRequestEnded()
        mNumberView!!.isEnabled = true
        mComplementView!!.isEnabled = true
        mNeighborhood!!.isEnabled = true
        mStreetView!!.isEnabled = true
        mConfirmAddressButton!!.isEnabled = true
    }

    override fun showErrorMessage(message: String) {
        getParentCallback().onAddressError(message)
    }

    fun openMapForResult(latLng: LatLng?) {
        // A null position keeps whatever lat/lng the address already has.
        if (latLng != null) {
            mAddress = mAddress!!.copy(
                    lat = latLng.latitude.toString(),
                    lng = latLng.longitude.toString()
            )
        }

        // Request code 2 must match the check in onActivityResult, or the map result is dropped.
        startActivityForResult(IntentsFactory.mapIntent(this.activity, mAddress), 2)
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)

        // Cancelled results and other request codes are ignored; an OK result must carry an
        // "address" extra.
        if (responseCode == Activity.RESULT_OK && requestCode == 2) {
            val confirmedAddress = data!!.getParcelableExtra<Address>("address")
            (presenter as AddressSecondStepPresenter).confirmAddress(confirmedAddress!!)
        }
    }

    companion object {
        /**
         * Writes into the caller's bundle, which the fragment keeps as its arguments; the keys
         * must match those read in onCreateView.
         */
        fun newInstance(context: Context, address: Address, showCompleteForm: Boolean, arguments: Bundle): Fragment {
            arguments.putParcelable("address", address)
            arguments.putBoolean("showCompleteForm", showCompleteForm)

            return Fragment.instantiate(context, AddressSecondStepFragment::class.java.name, arguments)
        }
    }
}
