/*
 * Draws a store's delivery areas on a map and lists each fee's name and price under it. Two inputs
 * arrive independently: onMapReady keeps the map and showDeliveryFees keeps the store and fees.
 * Each then calls drawAreas, which does nothing until both the map and a store are present, so
 * whichever arrives second does the drawing. Each draw clears the map, draws each fee as a polygon
 * or, failing that, a circle, and then centres the camera on the first usable store or area
 * position.
 */
package com.ellenia.direto.fragments

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.DeliveryFee
import com.ellenia.direto.presenters.DeliveryFeesMapPresenter
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.MapHelper
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import org.json.JSONArray
import org.json.JSONException

/**
 * The store's delivery areas on a map, each with its fee, and the list of fees below the map.
 * The store's pin is left out when the store hides its address.
 */
class DeliveryFeesMapFragment : BasePresenterFragment(), OnMapReadyCallback {

    /**
     * Set by ButterKnife's view binding; null until then.
     */
    @BindView(R.id.toolbar)
    @JvmField
    var mToolbar: Toolbar? = null

    /**
     * Null until onMapReady; while it is null, drawAreas returns at once.
     */
    private var googleMap: GoogleMap? = null
    private var store: BasicStore? = null
    /**
     * Empty until showDeliveryFees. A store with no fees clears the map and draws nothing, not
     * even a pin.
     */
    private var fees: List<DeliveryFee> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_fees_map, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return DeliveryFeesMapPresenter()
    }

    override fun setupViews() {
        // The host must be an AppCompatActivity, or this cast throws.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(mToolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mToolbar?.setBackgroundColor(AppSettings.default.color)
        mToolbar?.setNavigationOnClickListener { activity.onBackPressed() }
        // The spinner stays up until showDeliveryFees hides it.
        view?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
        MapHelper.loadMap(childFragmentManager, this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        drawAreas()
    }

    /**
     * Shows the fees; the areas are drawn once the map is ready, whichever comes first.
     */
    fun showDeliveryFees(store: BasicStore, fees: List<DeliveryFee>) {
        this.store = store
        this.fees = fees
        view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
        val list = view?.findViewById<LinearLayout>(R.id.fees_list)
        if (list != null) {
            // Removing the old rows first makes a repeated call replace the list instead of adding
            // to it.
            list.removeAllViews()
            val inflater = LayoutInflater.from(list.context)
            for (fee in fees) {
                val row = inflater.inflate(R.layout.item_delivery_fee, list, false)
                row.findViewById<TextView>(R.id.name).text = fee.name ?: ""
                row.findViewById<TextView>(R.id.price).text = priceText(fee)
                list.addView(row)
            }
        }
        drawAreas()
    }

    private fun priceText(fee: DeliveryFee): String {
        val formatted = fee.formattedPrice
        // A non-empty server-formatted price wins; otherwise the number is formatted here, and a
        // null price counts as 0.0.
        if (!formatted.isNullOrEmpty()) {
            return formatted
        }
        return TextHelper.formatCurrency(requireContext(), fee.price ?: 0.0)
    }

    private fun drawAreas() {
        val map = googleMap ?: return
        if (store == null) {
            return
        }
        // Clearing first keeps a redraw from stacking shapes and pins on top of the old ones.
        map.clear()
        val color = AppSettings.default.color
        // Same hue with alpha 0x40 (64 of 255), so the areas are translucent; e.g. colour
        // 0xFFD32F2F gives fill 0x40D32F2F.
        val fill = Color.argb(AREA_ALPHA, Color.red(color), Color.green(color), Color.blue(color))
        var center: LatLng? = null
        for (fee in fees) {
            val storePosition = latLng(fee.storeLat, fee.storeLng)
            // Only the first fee that yields a store or area position sets the centre; later fees
            // never move it.
            if (center == null) {
                center = storePosition ?: latLng(fee.centerLat, fee.centerLng)
            }
            val polygon = parsePolygon(fee.polygon)
            // Three points is the least that can enclose an area; a polygon with fewer falls back
            // to a circle.
            if (polygon.size >= 3) {
                map.addPolygon(PolygonOptions().addAll(polygon).strokeColor(color).fillColor(fill))
                continue
            }
            val areaCenter = latLng(fee.centerLat, fee.centerLng) ?: storePosition ?: continue
            // A fee with no radius uses maxRadius; e.g. radius null and maxRadius 3000 give a
            // 3000.0-metre circle, and with neither the fee is skipped.
            val radius = fee.radius ?: fee.maxRadius?.toDouble() ?: continue
            map.addCircle(CircleOptions().center(areaCenter).radius(radius).strokeColor(color).fillColor(fill))
        }
        val position = center ?: return
        // Because the test is != true, the pin is also shown when there are no arguments at all.
        if (arguments?.getBoolean(hideStoreAddressKey, false) != true) {
            map.addMarker(MarkerOptions().position(position))
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM))
    }

    companion object {
        /** Argument: true when the store hides its address, so its pin is not shown. */
        const val hideStoreAddressKey = "hide_store_address"

        private const val AREA_ALPHA = 0x40
        private const val ZOOM = 12f

        private fun latLng(lat: Double?, lng: Double?): LatLng? =
            if (lat != null && lng != null) LatLng(lat, lng) else null

        /**
         * A fee's polygon is a JSON array of [lat, lng] pairs. Text that is not such an array
         * gives no points.
         */
        fun parsePolygon(polygon: String?): List<LatLng> {
            if (polygon.isNullOrBlank()) {
                return emptyList()
            }
            return try {
                val points = JSONArray(polygon)
                (0 until points.length()).map {
                    val point = points.getJSONArray(it)
                    LatLng(point.getDouble(0), point.getDouble(1))
                }
            } catch (e: JSONException) {
                emptyList()
            }
        }
    }
}
