/*
 * Shows a brand's stores and runs the location prompt, using the BrandPresenter made in
 * createPresenter and cast back from presenter at each action. onCreate closes the activity when
 * it was opened by a link that is not a brand link. initUI rebuilds the views from the
 * Icepick-saved isLoading and mIsShowingConnectionIssue flags, which showLoading, hideLoading,
 * showConnectionIssue and hideConnectionIssue keep in step with what is visible. The prompt's
 * buttons reach the presenter through the two Action1 classes. The answer from the GPS dialog
 * comes back through onActivityResult: on success it goes on to findNearestStore, otherwise the
 * list returns with a message. onResume stores the brand's color and name in AppSettings and
 * clears the store.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bumptech.glide.Glide
import com.ellenia.direto.adapters.StoreAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.decorators.DefaultDividerItemDecoration
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.extensions.trackScreen
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.presenters.BrandPresenter
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.DeepLinkUtil
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.dreamPizzas.R
import com.google.android.gms.common.api.Status
import com.jakewharton.rxbinding.view.clicks

import icepick.State

import kotlinx.android.synthetic.main.fragment_brand.*

class BrandFragment : BasePresenterFragment() {
    // Set in initUI; lateinit, so any use before initUI throws.
    lateinit var storeAdapter: StoreAdapter
    // Non-null once setToolbarColor has run; initUI only tests it and paints with
    // AppSettings.default.color instead of this value.
    private var toolbarColor: Int? = null

    // Saved by Icepick, so a recreated view shows the spinner again in initUI.
    @JvmField
    @State
    var isLoading = false

    // Saved so that initUI can show the retry screen again after recreation.
    @JvmField
    @State
    var mIsShowingConnectionIssue = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null value means the activity was not opened from a link and is left alone.
        val link = requireActivity().intent.data
        if (link != null) {
            if (!DeepLinkUtil.isBrandLink(link.toString())) {
                Toast.makeText(requireActivity(),resources.getString(R.string.generic_error),Toast.LENGTH_LONG).show()
                // finish only schedules the close, so onCreate still returns normally.
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.ellenia.dreamPizzas.R.layout.fragment_brand, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return BrandPresenter()
    }

    override fun onResume() {
        super.onResume()
        trackScreen(ga3, "brand")
        trackEvent(ga3, "brand", "view")

        val brandPresenter = presenter as BrandPresenter
        // Returns early while the presenter has no brand or the brand has no name, leaving
        // AppSettings unchanged.
        val brand = brandPresenter.brand ?: return
        val slug = brand.name ?: return

        // Black is used when the brand has no setting or the setting gives no color.
        AppSettings.default.color = brandPresenter.brand?.brandSetting?.getColor() ?: Color.BLACK
        AppSettings.default.brand = slug
        // Every resume with a named brand resets the saved store.
        AppSettings.default.store = null
    }

    override fun initUI() {

        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)

        storeAdapter = StoreAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = storeAdapter
        recyclerView.addItemDecoration(DefaultDividerItemDecoration(recyclerView.context))
        // Restores the spinner from the saved flag, not from the presenter.
        loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE

        // Hidden first; the branch below then either shows it again or keeps the list visible.
        connectionIssue.visibility = View.GONE
        if (mIsShowingConnectionIssue) {
            // On retry the stores are loaded again, with null as the argument.
            showConnectionIssue {
                (presenter as BrandPresenter).loadStores(null)
            }
        } else {
            hideConnectionIssue()
        }

        // The value of toolbarColor does not matter here, only that it was set; the color comes
        // from AppSettings.
        if (toolbarColor != null) {
            StatusBarColor.setColor(requireActivity(),AppSettings.default.color,true)
            toolbar.setBackgroundColor(AppSettings.default.color)
        }

        // Stays hidden until the presenter calls askForPermissionView.
        ask_for_location_container.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showLoading() {
        // The flag changes with the views so that a saved state matches what is on screen.
        isLoading = true
        loadingView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun hideLoading() {
        isLoading = false
        loadingView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    fun showConnectionIssue(onTryAgainClick: () -> Unit) {
        mIsShowingConnectionIssue = true
        // Each call adds another subscription to the button; a tap runs the block it was given.
        try_again_button.clicks().subscribe { onTryAgainClick() }

        connectionIssue.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        // This goes through setToolbarColor, so toolbarColor becomes non-null and the next initUI
        // repaints the toolbar.
        setToolbarColor(ContextCompat.getColor(activity!!, R.color.gray))
        toolbar.title = getString(R.string.app_name)
    }

    // The gray toolbar and the app-name title set by showConnectionIssue are left in place.
    fun hideConnectionIssue() {
        mIsShowingConnectionIssue = false
        recyclerView.visibility = View.VISIBLE
        connectionIssue.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        Snackbar.make(container_brands, message, Snackbar.LENGTH_LONG).show()
    }

    fun setToolbarColor(color: Int) {
        toolbarColor = color
        StatusBarColor.setColor(requireActivity(),color,true)
        toolbar.setBackgroundColor(color)
    }

    fun selectStore(store: Store) {
        (presenter as BrandPresenter).redirectToStore(store)
    }

    fun enableGps() {
        // Records the event before asking the presenter for the nearest store.
        trackEvent(ga3, "brand", "enable_gps")
        (presenter as BrandPresenter).findNearestStore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3 is handled. Example: RESULT_OK leads to enableGps, and any other
        // result hides the spinner and asks the user to turn on GPS.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                enableGps()
            } else {
                hideLoading()
                showMessage(getString(R.string.you_need_to_enable_your_gps))
            }
        }
    }

    /**
     * Fills the whole screen with the brand's request for the location: allowing asks for the
     * permission, refusing lists the stores without it.
     */
    fun askForPermissionView(brandName: String?, brandImageUrl: String?) {
        toolbar.visibility = View.GONE
        ask_for_location_container.visibility = View.VISIBLE
        // The app name is used when the brand has no name.
        ask_for_location_title.text = brandName ?: getString(R.string.app_name)
        Glide.with(this).load(DeliveryImageUrl(brandImageUrl)).into(ask_for_location_image)
        // Each call subscribes again, so a repeated call adds another handler to each button.
        ask_for_location_allow_button.clicks().subscribe(AskForLocationPermissionAction(this))
        ask_for_location_deny_button.clicks().subscribe(LocationPermissionDeniedAction(this))
    }

    /**
     * Shows the system dialog that turns the location on; its answer comes to onActivityResult.
     */
    fun startGpsResolution(status: Status, requestCode: Int) {
        try {
            // Needs a status that carries a resolution. The answer arrives with the given request
            // code, and onActivityResult acts on it only when that code is 3.
            startIntentSenderForResult(status.resolution!!.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            // If the dialog cannot be started, the result is the same as a refused request.
            hideLoading()
            showMessage(getString(R.string.you_need_to_enable_your_gps))
        }
    }

    // Undoes askForPermissionView and shows the toolbar again.
    fun hideAskForLocation() {
        ask_for_location_container.visibility = View.GONE
        toolbar.visibility = View.VISIBLE
    }

    companion object
}
