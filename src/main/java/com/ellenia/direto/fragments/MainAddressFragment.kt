/*
 * Binds MainAddressViewModel's live data to the main address screen: snackbar errors with an
 * optional retry action, a loading state, an empty-state message, a rounded brand logo and the
 * tint of the delivery and takeout buttons. onViewModelReady registers every observer with this
 * fragment as lifecycle owner, then gives the view model a weak reference back to the fragment and
 * sets it on the binding.
 */
package com.ellenia.direto.fragments

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.support.design.widget.Snackbar
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.databinding.MainAddressFragmentBinding
import com.ellenia.direto.extensions.setBackgroundTint
import com.ellenia.direto.viewmodel.MainAddressViewModel
import com.ellenia.dreamPizzas.R
import kotlinx.android.synthetic.main.main_address_fragment.*
import java.lang.ref.WeakReference

class MainAddressFragment : BaseFragment<MainAddressViewModel, MainAddressFragmentBinding>() {
    override val viewModelClass: Class<MainAddressViewModel> get() = MainAddressViewModel::class.java
    override val layoutId: Int get() = R.layout.main_address_fragment


    override fun onViewModelReady() {
        val self = this

        viewModel.errorMessageId.observe(self, Observer {
            it?.let {
                val retryClickListener = viewModel.retryClickListener
                // A non-null message id replaces the snackbar with an indefinite one, which stays
                // until a null id dismisses it.
                snackbar = Snackbar.make(binding.root, it, Snackbar.LENGTH_INDEFINITE)
                retryClickListener?.let {
                    snackbar?.setAction(R.string.retry , it)
                }
                snackbar?.show()
            } ?: let {
                snackbar?.dismiss()
            }
        })

        viewModel.progressVisibility.observe(self, Observer {
            when(it) {
                // Any other value, including null, hides loading; hideLoading does not make the
                // content group visible again.
                View.VISIBLE -> showLoading(self)
                else -> hideLoading(self)
            }
        })

        viewModel.errorText.observe(self, Observer { value ->
            when(value) {
                // Null and empty text both count as no error.
                null, "" -> hideEmptyView(self)
                else -> showEmptyView(self, value)
            }
        })

        viewModel.brandLogoUrl.observe(self, Observer { value ->
            loadImage(self, value)
        })

        viewModel.selectedColor.observe(self, Observer {
            // A null colour falls back to black.
            setButtonsTint(self, it ?: Color.BLACK)
        })

        viewModel.fragmentRef = WeakReference(self)
        binding.viewModel = viewModel

    }

    companion object {
        /**
         * These helpers take the fragment explicitly and reach its views through synthetic
         * accessors, so they only work while the fragment's view exists.
         */
        fun showLoading(fragment: MainAddressFragment) {
            fragment.loadingGroup.visibility = View.VISIBLE
            fragment.contentGroup.visibility = View.GONE
        }

        fun hideLoading(fragment: MainAddressFragment) {
            fragment.loadingGroup.visibility = View.GONE
        }

        fun hideEmptyView(fragment: MainAddressFragment) {
            fragment.emptyViewGroup.visibility = View.GONE
        }

        fun showEmptyView(fragment: MainAddressFragment, message: String) {
            fragment.emptyViewGroup.visibility = View.VISIBLE
            fragment.contentGroup.visibility = View.GONE
            fragment.labelEmpty.text = message
        }

        fun loadImage(fragment: MainAddressFragment, url: String?) {
            val requestOptions = RequestOptions()
                    .centerCrop()
                    .transforms(RoundedCorners((16 * fragment.resources.displayMetrics.density).toInt()))

            Glide
                    .with(fragment)
                    .load(DeliveryImageUrl(url))
                    .apply(requestOptions)
                    .transition(withCrossFade())
                    .into(fragment.imageView)
        }

        fun setButtonsTint(fragment: MainAddressFragment, backgroundColor: Int) {
            fragment.buttonDelivery.setBackgroundTint(backgroundColor)
            fragment.buttonTakeout.setBackgroundTint(backgroundColor)
        }
    }
}
