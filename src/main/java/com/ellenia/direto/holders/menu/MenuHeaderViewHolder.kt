/*
 * Fills the store header row of the menu list from a MenuAdapter.AdapterHeader, setting the name,
 * address, timetable and the background and logo images. The opening-hours label opens a dialog
 * that lists the business hours, and the address text and the map button share one handler that
 * opens the delivery fees map. ButterKnife binds the views once in init, and bind() runs on each
 * rebind, so every click listener and image load is set up again for the new header.
 */
package com.ellenia.direto.holders.menu

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.adapters.BusinessHoursAdapter
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.isNullOrEmpty
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.utils.GlideListenerIdlingResource
import com.ellenia.direto.utils.Utils
import com.ellenia.dreamPizzas.R
import timber.log.Timber

class MenuHeaderViewHolder(view: View, val presenterFragment: BasePresenterFragment)
    : BaseViewHolder<Any>(view) {

    /**
     * Glide listeners from GlideListenerIdlingResource, one per image; each bind replaces them
     * with fresh ones before the matching load starts.
     */
    private var backgroundImageListener : GlideListenerIdlingResource.Listener<Drawable>? = null
    private var logoImageListener : GlideListenerIdlingResource.Listener<Drawable>? = null

    @BindView(R.id.container) @JvmField var mContainer: View? = null
    @BindView(R.id.background_image) @JvmField var mBackgroundImage: ImageView? = null
    @BindView(R.id.logo_image) @JvmField var mLogoImage: ImageView? = null
    @BindView(R.id.store_name) @JvmField var mStoreName: TextView? = null
    @BindView(R.id.store_address) @JvmField var mStoreAddress: TextView? = null
    @BindView(R.id.store_time_table) @JvmField var mStoreTimeTable: TextView? = null
    @BindView(R.id.see_map_button) @JvmField var mSeeMapButton: View? = null

    init {
        ButterKnife.bind(this, view)
    }

    override fun bind(obj: Any?) {
        // obj must be an AdapterHeader, because the cast below fails with ClassCastException for
        // any other ItemRow.
        val context = itemView.context
        val header = obj as MenuAdapter.AdapterHeader
        mStoreName!!.text = header.storeName
        mStoreAddress!!.text = header.storeAddress
        mStoreTimeTable!!.text = header.timeTable
        // A null timeTable is mapped to an empty string before the emptiness check, so both hide
        // the label and remove its space from the layout.
        mStoreTimeTable!!.visibility = if ((header.timeTable ?: "").isNullOrEmpty()) View.GONE else View.VISIBLE

        // True when hours are loaded and timeTable is not known to be empty; a null timeTable
        // still counts, because null?.isEmpty() gives null, and null != true is true.
        val isBusinessHoursDrawable = header.businessHours != null && header.timeTable?.isEmpty() != true
        // The colour marks the open state: green when isOpen, red otherwise.
        if (isBusinessHoursDrawable) {
            if (header.isOpen) {
                mStoreTimeTable!!.setTextColor(ContextCompat.getColor(context, R.color.green))
            } else {
                mStoreTimeTable!!.setTextColor(ContextCompat.getColor(context, R.color.red))
            }
        } else {
            // Without business hours the label loses every compound drawable, leaving plain text.
            mStoreTimeTable!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

        // The header is captured here, so a click uses the hours from the most recent bind.
        mStoreTimeTable!!.setOnClickListener {
            trackEvent(getGa3(), "menu", "view_open_hours")

            // The label can be tapped before the hours arrive; that case is logged with a stack
            // trace and no dialog opens.
            if (header.businessHours == null) {
                Timber.d(Throwable(), "Business hours clicked in open until before it even loaded")
                return@setOnClickListener
            }

            // The dialog body is a vertical list that BusinessHoursAdapter fills from the loaded
            // hours; the null check above makes the !! on the next lines hold.
            val v  = LayoutInflater.from(context).inflate(R.layout.dialog_business_hours, null, false)
            val recyclerView = v.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = BusinessHoursAdapter(header.businessHours!!)

            AlertDialog.Builder(context, R.style.DeliveryAlertDialog)
                .setTitle(context.getString(R.string.business_hour_title))
                .setView(v)
                .setCancelable(true)
                .setNegativeButton(context.getString(R.string.close), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                .show()

        }

        backgroundImageListener = GlideListenerIdlingResource.createListener<Drawable>()
        val backgroundImageRequestOptions = RequestOptions()
            .centerCrop()
            .placeholder(R.color.image_placeholder)

        Glide.with(context)
            .load(DeliveryImageUrl(header.backgroundImageUrl))
            .apply(backgroundImageRequestOptions)
            .listener(backgroundImageListener)
            .into(mBackgroundImage!!)

        // The logo loads the same way as the background but uses a gray placeholder.
        logoImageListener = GlideListenerIdlingResource.createListener()
        val logoImageRequestOptions = RequestOptions()
            .centerCrop()
            .placeholder(R.color.gray)

        Glide.with(context)
            .load(DeliveryImageUrl(header.logoUrl))
            .apply(logoImageRequestOptions)
            .listener(logoImageListener)
            .into(mLogoImage!!)

        val url = header.logoUrl

        // The logo opens the image viewer only when its URL is non-null and non-empty.
        if (url != null && url.isNotEmpty()) {
            mLogoImage!!.setOnClickListener { context.startActivity(IntentsFactory.imageViewerIntent(context, header.logoUrl!!)) }
        }

        // The layout observer removes itself on its first callback, so it runs once per bind.
        mBackgroundImage!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBackgroundImage!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // One handler serves both the address text and the map button; the map opens only when
        // Play services are available, and otherwise the tap is logged.
        val listener = View.OnClickListener {
            trackEvent(getGa3(), "view_more", "delivery_areas")
            val application = DeliveryApplication.getInstance()

            if (application.isPlayServicesAvailable) {
                // A missing hideStoreAddress flag defaults to false, so the map shows the store
                // address.
                val hideStoreAddress = Utils.coalesce<Boolean>(header.hideStoreAddress, false)
                context.startActivity(IntentsFactory.deliveryFeesMapIntent(context, (hideStoreAddress)))
            } else {
                Timber.w(Throwable(), "Play services not available to show the delivery fees map")
            }
        }

        // The map button is shown only when Play services are available, matching the check inside
        // the handler.
        mSeeMapButton?.let {
            val application = DeliveryApplication.getInstance()
            it.visibility = if (application.isPlayServicesAvailable) View.VISIBLE else View.GONE
        }

        mSeeMapButton?.setOnClickListener(listener)

        mStoreAddress?.setOnClickListener(listener)
    }
}
