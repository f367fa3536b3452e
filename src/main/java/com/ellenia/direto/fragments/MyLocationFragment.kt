/*
 * Finds addresses near the device and lets the user pick one through three steps: NO_GPS,
 * LOCATION_LIST, and SECOND, in which a child AddressSecondStepFragment confirms the address. The
 * step itself is stored on MyLocationPresenter and reached through currentStep and setCurrentStep.
 * The loading flag and the chosen address are saved through Icepick, and onViewCreated uses them
 * to redraw whichever step was active. The presenter drives location work: it asks for permission,
 * starts a search, and starts or stops updates. The enable-location dialog started by
 * resolveStatus answers in onActivityResult under code 4. The child fragment reports its loading
 * and errors back through the AddressSecondStepParent callbacks, and the final choice goes to the
 * weakly held parent.
 */
package com.ellenia.direto.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellenia.direto.adapters.NearbyAddressAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.AddressInterface
import com.ellenia.direto.interfaces.AddressParentInterface
import com.ellenia.direto.interfaces.AddressSecondStepParent
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.MyLocationPresenter
import com.ellenia.dreamPizzas.R
import com.google.android.gms.common.api.Status

import icepick.State
import kotlinx.android.synthetic.main.fragment_my_location.*

import java.lang.ref.WeakReference

class MyLocationFragment : BasePresenterFragment(), AddressInterface, AddressSecondStepParent {
    private var adapter: NearbyAddressAdapter? = null

    /**
     * The step is kept on the presenter, not on the fragment; every read goes to the presenter,
     * and setCurrentStep writes it back there.
     */
    private val currentStep: MyLocationPresenter.CurrentStep
        get() {
            val locationPresenter = presenter as MyLocationPresenter
            return locationPresenter.step
        }

    @JvmField
    @State
    var mIsLoadingVisible: Boolean = false

    @JvmField
    @State
    var mWentToNextTab: Boolean? = false
    var parentRef: WeakReference<AddressParentInterface>? = null

    /**
     * The address shown in the second step; it is restored so onViewCreated can reopen SECOND with
     * it, falling back to an empty Address.
     */
    @JvmField
    @State
    var mAddress: Address? = null

    private fun setCurrentStep(step: MyLocationPresenter.CurrentStep) {
        val locationPresenter = presenter as MyLocationPresenter
        locationPresenter.step = step
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_location, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return MyLocationPresenter()
    }

    override fun onViewCreated() {
        // Checked up front so that the NO_GPS branch can skip the enable-GPS panel when permission
        // is already granted.
        val permissionResult = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)

        if (mIsLoadingVisible)
            showLoading()
        else
            hideLoading()

        my_location_recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // Created before the when below, because showLocationList and onPickAnotherAddress use the
        // adapter with !!.
        adapter = NearbyAddressAdapter(this)
        my_location_recyclerView.adapter = adapter
        when (currentStep) {
            MyLocationPresenter.CurrentStep.LOCATION_LIST -> {
                val addresses = (presenter as MyLocationPresenter).mNearbyAddresses
                showLocationList(addresses.orEmpty())
            }
            MyLocationPresenter.CurrentStep.SECOND -> {
                // showSecondStep only adds a child when the container is empty, so a child
                // restored by the fragment manager is not added twice.
                showSecondStep(mAddress ?: Address())
            }
            MyLocationPresenter.CurrentStep.NO_GPS -> {
                // With permission granted, NO_GPS moves straight on to the search; without it, the
                // enable-GPS panel is shown.
                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                    handleGpsReady()
                } else {
                    showNoGpsView()
                }
            }
            else -> {
            }
        }

        enable_gps.setOnClickListener { onEnableGpsClick(this) }
    }

    fun handleGpsReady() {
        hideNoGpsView()
        // A search starts only from steps other than the list and the second step, so a visible
        // list or an open confirmation is never replaced by a new search.
        if (currentStep != MyLocationPresenter.CurrentStep.LOCATION_LIST
                && currentStep != MyLocationPresenter.CurrentStep.SECOND) {
            val locationPresenter = presenter as MyLocationPresenter
            locationPresenter.initLocationSearch()
        }
    }

    override fun showLoading() {
        // loadingEnabled is a companion value shared by all instances; when it is false,
        // showLoading does nothing, while hideLoading still hides the indicator.
        if (loadingEnabled) {
            mIsLoadingVisible = true
            loading.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        mIsLoadingVisible = false
        loading.visibility = View.GONE
    }

    override fun showError(message: String) {
        Snackbar.make(my_location_container, message, Snackbar.LENGTH_LONG).show()
    }

    fun showNoGpsView() {
        // Also removes any second step and hides the list, so only the no-GPS panel is left
        // visible.
        setCurrentStep(MyLocationPresenter.CurrentStep.NO_GPS)
        no_gps_container.visibility = View.VISIBLE
        removeSecondStep()
        my_location_recyclerView.visibility = View.GONE
        hideLoading()
    }

    private fun hideNoGpsView() {
        no_gps_container.visibility = View.GONE
    }

    fun showLocationList(addresses: List<Address>) {
        setCurrentStep(MyLocationPresenter.CurrentStep.LOCATION_LIST)
        no_gps_container.visibility = View.GONE
        removeSecondStep()
        my_location_recyclerView.visibility = View.VISIBLE
        // Depends on onViewCreated having created the adapter.
        adapter!!.updateAddresses(addresses)
    }

    fun showSecondStep(address: Address) {
        setCurrentStep(MyLocationPresenter.CurrentStep.SECOND)
        mAddress = address
        no_gps_container.visibility = View.GONE
        my_location_recyclerView.visibility = View.GONE
        // This guard keeps repeated calls from stacking several child fragments in the container.
        if (childFragmentManager.findFragmentById(com.ellenia.direto.R.id.second_step_container) == null) {
            // Needs non-null arguments, which are passed on to the child; trackingName labels this
            // path for the child.
            val fragment = AddressSecondStepFragment.newInstance(this.requireActivity(), address, false, this.arguments!!)
            (fragment as AddressSecondStepFragment).trackingName = "gps_select_address"
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost that the change may be missing after a restore.
            childFragmentManager.beginTransaction().add(com.ellenia.direto.R.id.second_step_container, fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Shows the system dialog that turns the location on; its answer comes to onActivityResult
     * under requestCode.
     */
    fun resolveStatus(status: Status, requestCode: Int) {
        try {
            startIntentSenderForResult(status.resolution!!.intentSender, requestCode, null, 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            // If the dialog cannot be launched, the screen falls back to the no-GPS panel.
            showNoGpsView()
        }
    }

    fun removeSecondStep() {
        val fragment = childFragmentManager.findFragmentById(com.ellenia.direto.R.id.second_step_container)
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * Called when the user asks for another address. It returns to the list using the presenter's
     * cached nearby addresses and then drops the child fragment.
     */
    override fun onPickAnotherAddress() {
        setCurrentStep(MyLocationPresenter.CurrentStep.LOCATION_LIST)
        no_gps_container.visibility = View.GONE
        my_location_recyclerView.visibility = View.VISIBLE
        val addresses = (presenter as MyLocationPresenter).mNearbyAddresses
        adapter!!.updateAddresses(addresses.orEmpty())
        removeSecondStep()
    }

    override fun onAddressSelected(address: Address) {
        parentRef?.let {
            it.get()?.let {
                it.onAddressSelected(address)
            }
        }
    }

    override fun setParent(api: AddressParentInterface) {
        parentRef = WeakReference<AddressParentInterface>(api)
    }

    // The second step reports when its request starts and ends, and its messages.
    override fun onRequestStarted() = showLoading()

    override fun onRequestEnded() = hideLoading()

    override fun onAddressError(text: String) = showError(text)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // request code of the enable-GPS prompt
        if (requestCode == 4) {
            // On OK, loading is shown and updates start. Any other result returns to the no-GPS
            // panel and stops updates.
            if (resultCode == Activity.RESULT_OK) {
                showLoading()
                val locationPresenter = presenter as MyLocationPresenter
                locationPresenter.startLocationUpdates()
            } else {
                showNoGpsView()
                val locationPresenter = presenter as MyLocationPresenter
                locationPresenter.stopLocationUpdates()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var loadingEnabled = true

        fun onEnableGpsClick(fragment: MyLocationFragment) {
            // The analytics event is sent before the presenter is asked for permission, so every
            // tap is counted whatever the answer.
            getGa3().trackEvent("address", "enable_gps")
            val locationPresenter = fragment.presenter as MyLocationPresenter
            locationPresenter.askForGpsPermission()
        }
    }
}
