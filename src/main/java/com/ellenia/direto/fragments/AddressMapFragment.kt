/*
 * Lets the user pick an address position by dragging a Google map under a pin, then returns that
 * address to the calling activity. The address comes from the fragment arguments, and its stored
 * coordinates choose the initial camera center. Each camera move writes the camera target back
 * into mAddress as lat and lng strings. The finish button returns the address with RESULT_OK,
 * asking for confirmation first if the map was never moved. The @State fields are saved and
 * restored by the AddressMapFragment$$Icepick helper, so the picked position survives recreation.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import butterknife.BindView

import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.AddressMapPresenter
import com.ellenia.direto.utils.MapHelper
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

import icepick.State

import kotlinx.android.synthetic.main.fragment_address_map.*

import timber.log.Timber

class AddressMapFragment : BasePresenterFragment(), OnMapReadyCallback {

    @BindView(R.id.finish_button)
    @JvmField
    var mFinishButton: Button? = null

    @BindView(com.ellenia.direto.R.id.pin)
    @JvmField
    var mPin: View? = null

    @BindView(R.id.toolbar)
    @JvmField
    var mToolbar: Toolbar? = null

    /**
     * Holds the button label while showLoading displays the loading text, so hideLoading can put
     * it back.
     */
    @State @JvmField var mFinishButtonText: String = ""
    @State @JvmField var mAddress: Address? = null
    @State @JvmField var mMapCenter: LatLng = LatLng(0.0, 0.0)
    /**
     * Set by the camera move listener. While it is false, finishing asks for confirmation first.
     */
    @State @JvmField var mUserHasMovedMap: Boolean = false

    private lateinit var mGoogleMap: GoogleMap

    companion object {}

    override fun createPresenter(): BasePresenter {
        return AddressMapPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // After recreation mAddress is already restored, so the arguments are read only on first
        // creation and a moved position is kept. Missing arguments make the !! throw.
        if (mAddress == null) {
            mAddress = arguments!!.getParcelable("address")
        }
        return inflater.inflate(R.layout.fragment_address_map, container, false)
    }

    override fun setupViews() {
        val activity = (activity as AppCompatActivity)
        activity.setSupportActionBar(mToolbar)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationOnClickListener { this@AddressMapFragment.activity!!.onBackPressed() }

        // Config do mapa

        var center = LatLng(-23.55, -46.6333)

        try {
            // Prefers lat and lng and falls back to the geo fields through coalesce. An unparsable
            // value such as "abc" throws NumberFormatException, and the fixed fallback center is
            // kept.
            val lat = TextHelper.coalesce(mAddress?.lat, mAddress?.geoLat).toDouble()
            val lng = TextHelper.coalesce(mAddress?.lng, mAddress?.geoLng).toDouble()
            center = LatLng(lat, lng)
        } catch (e: NumberFormatException) {
            Timber.e(e, "Using Sao Paulo coordinates")
        }

        // Camera moves write into mAddress, so recomputing the center here after recreation puts
        // the map on the last picked position.
        mMapCenter = center

        // This fragment is passed as the OnMapReadyCallback, so mGoogleMap is usable only once
        // onMapReady has run.
        MapHelper.loadMap(childFragmentManager, this)

        finish_button
                .setOnClickListener {
                    if (!mUserHasMovedMap) {
                        AlertDialog.Builder(activity, R.style.DeliveryAlertDialog)
                                .setTitle(R.string.warning)
                                .setMessage(R.string.you_havent_touched_the_map)
                                .setPositiveButton(
                                        R.string.confirm_position_yes
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    // If the map was never moved and the address lacks lat or lng,
                                    // its geo coordinates are copied into lat and lng before
                                    // returning.
                                    if (mAddress!!.lat.isNullOrEmpty() || mAddress!!.lng.isNullOrEmpty()) {
                                        mAddress = mAddress!!.copy(lat = mAddress?.geoLat.toString(), lng = mAddress?.geoLng.toString())
                                        finishWithAddress()
                                    } else {
                                        finishWithAddress()
                                    }
                                }
                                .setNegativeButton(R.string.go_back) { dialog, _ -> dialog.dismiss() }
                                .setCancelable(true)
                                .show()
                    } else {
                        finishWithAddress()
                    }
                }
    }

    override fun showLoading() {
        mFinishButtonText = mFinishButton!!.text.toString()
        mFinishButton!!.text = getString(R.string.loading)
        mFinishButton!!.isEnabled = false
    }

    override fun hideLoading() {
        mFinishButton!!.text = mFinishButtonText
        mFinishButton!!.isEnabled = true
    }

    override fun showError(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.mGoogleMap = googleMap
        // moveCamera jumps without animation to the center computed in setupViews.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(mMapCenter))
        val uiSettings = mGoogleMap.uiSettings
        uiSettings.isMapToolbarEnabled = false
        mGoogleMap.setOnCameraMoveStartedListener {
            // The pin grows by 25% while the camera moves and returns to normal size when the
            // camera is idle, as drag feedback.
            mPin?.scaleX = 1.25f
            mPin?.scaleY = 1.25f
        }
        mGoogleMap.setOnCameraIdleListener {
            mPin?.scaleX = 1f
            mPin?.scaleY = 1f
        }
        mGoogleMap.setOnCameraMoveListener {
            mUserHasMovedMap = true
            val cameraPosition = mGoogleMap.cameraPosition
            val target = cameraPosition.target
            // Each move replaces mAddress with a copy holding the camera target, so the returned
            // address carries the last map center.
            mAddress = mAddress!!.copy(lat = target.latitude.toString(), lng = target.longitude.toString())
        }
    }

    private fun finishWithAddress() {
        val intent = Intent()
        // Uses the same "address" key the arguments were read with, and casts to Parcelable for
        // putExtra.
        intent.putExtra("address", mAddress as Parcelable?)
        activity!!.setResult(Activity.RESULT_OK, intent)
        activity!!.finish()
    }

}
