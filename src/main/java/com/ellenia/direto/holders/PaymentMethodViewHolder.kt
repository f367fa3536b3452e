/*
 * Binds one payment option row: it shows the name, with a red discount tag when one applies, the
 * icon and a tinted radio button, and it passes a selection to the fragment's presenter. onBind
 * must run before onClick, because onClick reads the lateinit mItem. A row tap and a direct toggle
 * both end in the radio button's change listener. When the button becomes checked, that listener
 * tells PaymentMethodsPresenter, and on every change it copies the state into the item.
 */
package com.ellenia.direto.holders

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.ellenia.direto.R
import com.ellenia.direto.adapters.PaymentMethodAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.formatNumber
import com.ellenia.direto.extensions.setButtonColor
import com.ellenia.direto.presenters.PaymentMethodsPresenter
import com.ellenia.direto.utils.PaymentMethodUtil
import com.ellenia.direto.widgets.ToggleableRadioButton

class PaymentMethodViewHolder(view: View, var fragment: BasePresenterFragment, private val discount: Double) : BaseViewHolder<PaymentMethodAdapter.PaymentMethodItem>(view), View.OnClickListener {

    @BindView(R.id.description)
    @JvmField
    var mDescription: TextView? = null

    @BindView(R.id.image)
    @JvmField
    var mImage: ImageView? = null

    @BindView(R.id.radio_button)
    @JvmField
    var mRadioButton: ToggleableRadioButton? = null

    lateinit var mItem: PaymentMethodAdapter.PaymentItem

    init {
        ButterKnife.bind(this, view)
    }

    override fun onBind(item: PaymentMethodAdapter.PaymentMethodItem) {
        mItem = item as PaymentMethodAdapter.PaymentItem
        // The tag appears only for enabled items with a discount of at least 0.01, so a discount
        // of 0.005 shows the bare name, and formatNumber decides how the percentage is printed.
        mDescription!!.text = if (mItem.enabled && discount >= 0.01)
            Html.fromHtml(mItem.name + " <font color=\"#DB3030\">(" + discount.formatNumber() + "% OFF)</font>")
        else
            mItem.name
        itemView.setOnClickListener(this)
        mImage!!.setImageResource(PaymentMethodUtil.getPaymentIcon(mItem.description!!))
        // The previous listener is removed first, so restoring a recycled row's checked state does
        // not report a selection to the presenter.
        mRadioButton!!.setOnCheckedChangeListener(null)
        mRadioButton!!.isChecked = mItem.isChecked()
        mRadioButton!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                (fragment.presenter as PaymentMethodsPresenter).selectPaymentMethod(mItem.methodId!!.toLong(), mItem.name!!,
                        mItem.enabled)
            }
            mItem.setChecked(isChecked)
        }
        mRadioButton!!.setButtonColor(mItem.color)
    }

    override fun onClick(v: View) {
        mItem.setChecked(true)
        mRadioButton!!.isChecked = true
    }

}
