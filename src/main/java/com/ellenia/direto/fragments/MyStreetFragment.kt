/*
 * A street-address picker in three steps: the user types a street, a list of autocomplete
 * predictions is shown, and a child second-step fragment completes the address. Submitting the
 * typed text goes to MyStreetPresenter, and showLocationList displays predictions and the query
 * the presenter keeps. The current step, loading flag and address live in Icepick @State fields,
 * so setupViews can rebuild the same step after recreation. The second-step child reports loading,
 * errors and "pick another" back through AddressSecondStepParent. A chosen address is passed to a
 * weakly held parent, which must first be set with setParent.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellenia.direto.adapters.AutoCompleteAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.AddressInterface
import com.ellenia.direto.interfaces.AddressParentInterface
import com.ellenia.direto.interfaces.AddressSecondStepParent
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AutoCompletePrediction
import com.ellenia.direto.presenters.MyStreetPresenter
import com.ellenia.direto.utils.AppSettings
import com.ellenia.dreamPizzas.R
import icepick.State
import kotlinx.android.synthetic.main.fragment_my_street.*
import java.lang.ref.WeakReference

@Suppress("NAME_SHADOWING")
class MyStreetFragment : BasePresenterFragment(), AddressInterface, AddressSecondStepParent {

  /**
   * Saved so setupViews can show the spinner again after recreation if a request was running.
   */
  @State @JvmField var mIsLoadingVisible: Boolean = false
  @State @JvmField var mAddress: Address? = null
  @State @JvmField var mColor: Int? = null
  /**
   * Each show method sets this, and setupViews switches on it to restore the step that was on
   * screen.
   */
  @State @JvmField var mStep: CurrentStep = CurrentStep.FIRST

  /**
   * Weak, so this fragment does not keep its parent alive; until setParent is called, or once the
   * parent is collected, selected addresses are dropped.
   */
  private var parentRef: WeakReference<AddressParentInterface>? = null
  private var adapter: AutoCompleteAdapter? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_my_street, container, false)

  override fun createPresenter(): BasePresenter = MyStreetPresenter()

  /**
   * The view always starts with the first step visible and the list hidden, and the when below
   * then moves to the saved step; the adapter must be created first because showLocationList
   * dereferences it with !!.
   */
  override fun setupViews() {
    first_step_container.visibility = View.VISIBLE
    address_list_container.visibility = View.GONE
    if (mIsLoadingVisible) loading.visibility = View.VISIBLE else loading.visibility = View.GONE

    adapter = AutoCompleteAdapter(this)
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.adapter = adapter

    // For example, after rotation on LOCATION_LIST the presenter's stored predictions and query
    // are shown again without a new request; SECOND with no saved address falls back to an empty
    // Address.
    when (mStep) {
      MyStreetFragment.CurrentStep.SECOND -> showSecondStep(mAddress ?: Address())
      MyStreetFragment.CurrentStep.FIRST -> {
        showFirstStep()
      }
      MyStreetFragment.CurrentStep.LOCATION_LIST -> {
        (presenter as MyStreetPresenter).run {
          showLocationList(getPredictionList(), getQueryOrEmpty())
        }
      }
    }

    change_street_button_first_step.setTextColor(AppSettings.default.color)

    // The field text is sent exactly as typed, so an empty or blank string still reaches the
    // presenter.
    address_button.setOnClickListener {
      trackEvent(ga3, "address", "submit_street")
      (presenter as MyStreetPresenter).loadAutoCompleteAddresses(address.text.toString())
    }
    // The second-step child is removed here so that a later showSecondStep adds a fresh one with
    // the new address instead of finding and keeping the old one.
    change_street_button_first_step.setOnClickListener {
      hideAddressList()
      removeSecondStep()
      showFirstStep()
    }
  }

  /**
   * Disabling the field and button while loading stops a second submit from overlapping the
   * running request.
   */
  override fun showLoading() {
    mIsLoadingVisible = true
    loading.visibility = View.VISIBLE
    address.isEnabled = false
    address_button.isEnabled = false
  }

  override fun hideLoading() {
    mIsLoadingVisible = false
    loading.visibility = View.GONE
    address.isEnabled = true
    address_button.isEnabled = true
  }

  override fun showError(message: String) {
    Snackbar.make(my_street_container, message, Snackbar.LENGTH_LONG).show()
  }

  fun hideFirstStep() {
    first_step_container.visibility = View.GONE
  }

  fun showFirstStep() {
    mStep = MyStreetFragment.CurrentStep.FIRST
    first_step_container.visibility = View.VISIBLE
  }

  /**
   * This needs setupViews to have run first, because the adapter is dereferenced with !!.
   */
  fun showLocationList(list: List<AutoCompletePrediction>, query: String) {
    mStep = MyStreetFragment.CurrentStep.LOCATION_LIST
    typed_street_first_step.text = query
    adapter!!.setItems(list)
    first_step_container.visibility = View.GONE
    address_list_container.visibility = View.VISIBLE
  }

  fun hideAddressList() {
    address_list_container.visibility = View.GONE
  }

  /**
   * commit() schedules the removal rather than running it at once; if there is no child, nothing
   * happens.
   */
  fun removeSecondStep() {
    val fragment = childFragmentManager.findFragmentById(R.id.second_step_container)
    fragment?.let {
      childFragmentManager.beginTransaction().remove(it).commit()
    }
  }

  /**
   * The step and address are stored before the check, so they are saved even when an existing
   * child is reused; a child is added only if the container is empty, which avoids stacking a
   * second one after recreation. The fragment's arguments must be non-null, or !! throws.
   */
  fun showSecondStep(address: Address) {
    mStep = MyStreetFragment.CurrentStep.SECOND
    mAddress = address
    first_step_container.visibility = View.GONE
    if (childFragmentManager.findFragmentById(R.id.second_step_container) == null) {
      val fragment = AddressSecondStepFragment.newInstance(requireContext(), mAddress ?: Address(), false, arguments!!)
      (fragment as AddressSecondStepFragment).trackingName = "street_select_address"
      childFragmentManager.beginTransaction().add(R.id.second_step_container, fragment).commit()
    }
  }

  /**
   * Going back from the second step re-shows the presenter's last predictions and query rather
   * than sending a new request.
   */
  override fun onPickAnotherAddress() {
    hideFirstStep()
    removeSecondStep()
    (presenter as MyStreetPresenter).run {
      showLocationList(getPredictionList(), getQueryOrEmpty())
    }
  }

  override fun onAddressSelected(address: Address) {
    parentRef?.get()?.onAddressSelected(address)
  }

  override fun setParent(api: AddressParentInterface) {
    parentRef = WeakReference(api)
  }

  // The second step reports when its request starts and ends, and its messages.
  override fun onRequestStarted() = showLoading()

  override fun onRequestEnded() = hideLoading()

  override fun onAddressError(text: String) = showError(text)

  /**
   * The step that is on screen: the typed-street form, the prediction list, or the second-step
   * child.
   */
  enum class CurrentStep {
    FIRST, LOCATION_LIST, SECOND
  }
}
