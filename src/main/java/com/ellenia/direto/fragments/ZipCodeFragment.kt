/*
 * A two-step address picker. The first step takes a zip code and hands it to ZipCodePresenter, or
 * opens a web page for finding one. The second step hosts an AddressSecondStepFragment in a child
 * container. That child reports back through the AddressSecondStepParent callbacks. Step, loading
 * flag, address and form mode are kept in Icepick state, so updateStepViews can rebuild the screen
 * after recreation. A chosen address is forwarded to a weakly held AddressParentInterface.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.core.BuildTypeConfig
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.AddressInterface
import com.ellenia.direto.interfaces.AddressParentInterface
import com.ellenia.direto.interfaces.AddressSecondStepParent
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.ZipCodePresenter
import com.ellenia.dreamPizzas.R

import icepick.State

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.fragment_zip_code.*

class ZipCodeFragment : BasePresenterFragment(), AddressInterface, AddressSecondStepParent {

    // FIRST shows the zip entry; SECOND hides it and shows the child address fragment.
    enum class CurrentStep {
        FIRST, SECOND
    }

    // Held weakly so this fragment does not keep its parent alive. If the reference was never set
    // or has been cleared, selected addresses are silently dropped.
    private var addressParentRef: WeakReference<AddressParentInterface>? = null

    @JvmField @State var mShowCompleteForm = false
    @JvmField @State var mColor: String? = null
    @JvmField @State var mStep = CurrentStep.FIRST
    // Remembers whether a request was in progress, so a restored screen shows the spinner again.
    @JvmField @State var mIsLoadingVisible = false
    @JvmField @State var mAddress: Address? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_zip_code, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return ZipCodePresenter()
    }

    // Reapplies the saved step and loading state, then binds the buttons. For example, restoring
    // with mStep = SECOND and mAddress = null shows the second step with an empty Address().
    override fun updateStepViews() {
        when (mStep) {
            CurrentStep.SECOND -> {
                val address = mAddress ?: Address()
                showSecondStep(address, mShowCompleteForm)
            }
            CurrentStep.FIRST -> showFirstStep()
        }
        if (mIsLoadingVisible) {
            loading.visibility = View.VISIBLE
        } else {
            loading.visibility = View.GONE
        }


        // The raw text of the zip field goes to the presenter unchanged; no validation happens
        // here.
        zip_button.setOnClickListener {
            ga3.trackEvent("address", "submit_zip")
            (this@ZipCodeFragment.getPresenter() as ZipCodePresenter).onSearchZip(
                this@ZipCodeFragment.zip.text.toString()
            )
        }

        dunno_zip_button.setOnClickListener {
            ga3.trackEvent("address", "find_zip")
            // Opens the external find-zip page whose URL comes from the build configuration.
            startActivity(IntentsFactory.webIntent(context, BuildTypeConfig.getFindZipUrl()))
        }
    }


    // Disables both buttons and the zip field, so no second search or navigation starts while a
    // request runs. hideLoading reverses every change.
    override fun showLoading() {
        mIsLoadingVisible = true
        loading.visibility = View.VISIBLE
        zip_button.isEnabled = false
        dunno_zip_button.isEnabled = false
        zip.isEnabled = false
    }

    override fun hideLoading() {
        mIsLoadingVisible = false
        loading.visibility = View.GONE
        zip_button.isEnabled = true
        dunno_zip_button.isEnabled = true
        zip.isEnabled = true
    }

    override fun showError(msg: String) {
        Snackbar.make(container, msg, Snackbar.LENGTH_LONG).show()
    }

    fun showFirstStep() {
        mStep = CurrentStep.FIRST
        first_step_container.visibility = View.VISIBLE
        // Removing the child means a later showSecondStep builds a fresh one. commit() is
        // asynchronous, so the removal takes effect after this method returns.
        val fragment = childFragmentManager.findFragmentById(
            R.id.second_step_container
        )
        if (fragment != null) {
            childFragmentManager.beginTransaction()
                .remove(fragment).commit()
        }
    }

    fun showSecondStep(address: Address, showCompleteForm: Boolean) {
        mStep = CurrentStep.SECOND
        mShowCompleteForm = showCompleteForm
        mAddress = address

        first_step_container.visibility = View.GONE
        // A child is added only if none is in the container, so repeated calls do not stack
        // fragments. If a child already exists, the new address and showCompleteForm are stored in
        // state but not passed to it.
        if (childFragmentManager.findFragmentById(
                R.id.second_step_container
            ) == null
        ) {
            // arguments!! requires that this fragment was created with arguments. The whole bundle
            // is handed on to the second step.
            val fragment = AddressSecondStepFragment.newInstance(
                requireContext(), mAddress
                    ?: Address(),
                showCompleteForm, arguments!!
            ) as AddressSecondStepFragment
            fragment.trackingName = "zip_select_address"

            childFragmentManager.beginTransaction()
                .add(R.id.second_step_container, fragment).commit()
        }

    }

    override fun onAddressSelected(address: Address) {
        addressParentRef?.get()?.onAddressSelected(address)
    }

    override fun setParent(addressParent: AddressParentInterface) {
        addressParentRef = WeakReference(addressParent)
    }

    // The second step reports when its request starts and ends, and its messages.
    // onPickAnotherAddress goes back to the zip code.
    override fun onRequestStarted() = showLoading()

    override fun onRequestEnded() = hideLoading()

    override fun onAddressError(text: String) = showError(text)

    // Goes back to the zip step by removing the child fragment.
    override fun onPickAnotherAddress() = showFirstStep()

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
