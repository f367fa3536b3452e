/*
 * Binds one row of an item-options list to a radio button, checkbox or amount stepper, picked by
 * the property's choice type, and sends the user's changes to ItemOptionsPresenter.updateAmount.
 * The row's shown amount comes from a BehaviorSubject kept in presenter.subjects under the key
 * "propertyId-optionId" and seeded from presenter.amounts, so a re-bound row shows the stored
 * amount again. Each bind cancels the holder's earlier subscriptions before making new ones, and
 * recycle cancels them too. Options whose status is not active are greyed and locked, and clicking
 * them opens a dialog instead of changing the amount.
 */
package com.ellenia.direto.holders.options

import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v4.util.Pair
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.ellenia.direto.adapters.ItemOptionsAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.getGa2
import com.ellenia.direto.extensions.setTint
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.model.entity.Property
import com.ellenia.direto.presenters.ItemOptionsPresenter
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.widgets.AmountButton
import com.ellenia.dreamPizzas.R

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import rx.Subscription
import rx.subjects.BehaviorSubject

/**
 * Instances are made only through create, because the constructor is private; the fragment is kept
 * so the holder can reach its presenter, resources and activity.
 */
class OptionViewHolder private constructor(view: View,
                                           private val fragment: BasePresenterFragment) :
        BaseViewHolder<ItemOptionsAdapter.AdapterItem>(view), View.OnClickListener {

    companion object {

        @JvmStatic
        fun create(parent: ViewGroup,
                   fragment: BasePresenterFragment): OptionViewHolder {
            // Inflates with attachToRoot false, since the RecyclerView attaches the row itself.
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_option, parent, false)
            return OptionViewHolder(view, fragment)
        }
    }

    @BindView(R.id.amount_button)
    @JvmField
    var amountButton: AmountButton? = null
    @BindView(R.id.checkbox)
    @JvmField
    var checkbox: CompoundButton? = null
    @BindView(R.id.option_description)
    @JvmField
    var optionDescription: TextView? = null
    @BindView(R.id.option_name)
    @JvmField
    var optionName: TextView? = null
    @BindView(R.id.option_price)
    @JvmField
    var optionPrice: TextView? = null
    @BindView(R.id.radio_button)
    @JvmField
    var radioButton: CompoundButton? = null
    @BindView(R.id.status)
    @JvmField
    var status: View? = null

    /**
     * Property and option of the last bind are kept so onClick can act on them.
     */
    private var property: Property? = null
    private var option: Option? = null
    /**
     * Both subscriptions are held so unsubscribe can cancel them when the holder is re-bound or
     * recycled.
     */
    private var subjectSubscription: Subscription? = null
    private var amountSubscription: Subscription? = null

    init {
        ButterKnife.bind(this, view)
    }

    /**
     * Cancels the subscriptions so a subject left in the presenter no longer writes into this
     * reused view.
     */
    override fun recycle() {
        unsubscribe()
    }

    override fun bind(item: ItemOptionsAdapter.AdapterItem) {
        // Any other AdapterItem kind throws a ClassCastException here.
        val propertyOption = item as ItemOptionsAdapter.AdapterItem.PropertyOption
        // Must run before the new subscriptions; otherwise the previous option's subject would go
        // on setting this row's controls.
        unsubscribe()
        val property = propertyOption.property
        val option = propertyOption.option
        this.property = property
        this.option = option

        optionName!!.text = option.name
        // A null price gives empty text; otherwise the number uses the default locale's format but
        // the currency code from the currency string resource.
        if (option.price == null) {
            optionPrice!!.text = ""
        } else {
            val numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
            numberFormat.currency = Currency.getInstance(itemView.context.getString(R.string.currency))
            optionPrice!!.text = numberFormat.format(option.price)
        }
        // For this row the description must be non-null; an empty one hides the view.
        if (option.description!!.isEmpty()) {
            optionDescription!!.visibility = View.GONE
        } else {
            optionDescription!!.visibility = View.VISIBLE
        }
        optionDescription!!.text = option.description
        radioButton!!.setTint(item.color)
        checkbox!!.setTint(item.color)

        // Status is compared in lower case; null or any unknown value falls to Hidden.
        val optionStatus = when (propertyOption.option.status?.toLowerCase()) {
            Option.Status.Active.value -> Option.Status.Active
            Option.Status.ShortSupply.value -> Option.Status.ShortSupply
            Option.Status.Hidden.value -> Option.Status.Hidden
            else -> Option.Status.Hidden
        }
        // Only an Active option keeps the item colour on the stepper; every other status paints it
        // gray.
        val color = if (optionStatus == Option.Status.Active) {
            item.color
        } else {
            ContextCompat.getColor(itemView.context, R.color.gray)
        }
        amountButton!!.setColor(color)

        // Shared by radio button and checkbox: checked sends amount 1, unchecked sends 0, after an
        // analytics event is logged.
        val onCheckedChange: (CompoundButton, Boolean) -> Unit = { _, isChecked ->
            val presenter = fragment.presenter as ItemOptionsPresenter
            getGa2().trackEvent("item", if (isChecked) "add_option" else "remove_option")
            presenter.updateAmount(property, option, if (isChecked) 1 else 0)
        }

        // shows the control matching the property's choice type
        if (property.choiceType == "RADIO") {

            radioButton!!.visibility = View.VISIBLE
            checkbox!!.visibility = View.GONE
            amountButton!!.visibility = View.GONE
            // The hidden controls lose their listeners, so a view last bound with another choice
            // type stops reporting changes.
            checkbox!!.setOnCheckedChangeListener(null)
            radioButton!!.setOnCheckedChangeListener(onCheckedChange)

        } else if (property.choiceType == "CHECKBOX") {

            checkbox!!.visibility = View.VISIBLE
            radioButton!!.visibility = View.GONE
            amountButton!!.visibility = View.GONE
            checkbox!!.setOnCheckedChangeListener(onCheckedChange)
            radioButton!!.setOnCheckedChangeListener(null)

        } else if (property.choiceType == "MULTIPLE") {

            amountButton!!.visibility = View.VISIBLE
            radioButton!!.visibility = View.GONE
            checkbox!!.visibility = View.GONE
            checkbox!!.setOnCheckedChangeListener(null)
            radioButton!!.setOnCheckedChangeListener(null)
            // For MULTIPLE both maxChoices and minChoices must be non-null.
            amountButton!!.max = option.maxChoices!!
            amountButton!!.min = option.minChoices!!
            amountButton!!.itemId = option.id

            // The stepper emits (itemId, amount) pairs; only pairs for this option's id reach the
            // presenter, and each such pair also registers this subscriber with the fragment for
            // cancelling on destroy.
            amountSubscription = amountButton!!.mAmountSubject.subscribe(
                    object : OnNextSubscriber<Pair<String, Int>>() {
                        override fun onNext(pair: Pair<String, Int>) {
                            if (!isUnsubscribed) {
                                if (pair.first == option.id) {
                                    val presenter = fragment.presenter
                                            as ItemOptionsPresenter
                                    presenter.updateAmount(property, option, pair.second!!)
                                    fragment.unsubscribeOnDestroy(this)
                                }
                            }
                        }
                    }
            )
        }

        val presenter = fragment.presenter as ItemOptionsPresenter
        // For property "p1" and option "o2" the key is "p1-o2"; the subject is made on first use
        // and stored in the presenter, so it outlives this holder.
        val key = "${property.id}-${option.id}"
        var value = presenter.subjects[key]
        if (value == null) {
            value = BehaviorSubject.create()
            presenter.subjects[key] = value
        }
        // Seeded only when the subject holds no value yet, so a later amount is never replaced by
        // the stored one or by 0.
        if (!value!!.hasValue()) {
            value.onNext(presenter.amounts[key]?.amount ?: 0)
        }
        // A BehaviorSubject replays its current value on subscribe, so the controls are set at
        // once: 3 checks both toggles and sets the stepper to 3, while 0 clears them.
        subjectSubscription = value.subscribe(
                object : OnNextSubscriber<Number>() {
                    override fun onNext(number: Number) {
                        val quantity = number.toInt()
                        if (!isUnsubscribed) {
                            val checked = quantity > 0
                            checkbox!!.isChecked = checked
                            radioButton!!.isChecked = checked
                            amountButton!!.amount = quantity
                        }
                    }
                }
        )

        itemView.setOnClickListener(this)
        // A null status counts as active; the comparison ignores case.
        if (option.status != null &&
                !option.status!!.equals(Option.Status.Active.value, true)) {
            // it's not active and cannot be selected
            status!!.visibility = View.VISIBLE
            itemView.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.almost_white))
            radioButton!!.isEnabled = false
            checkbox!!.isEnabled = false
            // The stepper's inner decrease and increase images are looked up by id in the
            // com.ellenia.direto R class and made unclickable, and isLocked is set as well.
            val lockedButton = amountButton!!
            (lockedButton.findViewById(com.ellenia.direto.R.id.decreaseButton) as AppCompatImageView).isClickable = false
            (lockedButton.findViewById(com.ellenia.direto.R.id.increaseButton) as AppCompatImageView).isClickable = false
            lockedButton.isLocked = true
        } else {
            // it's active and can be selected
            status!!.visibility = View.GONE
            itemView.setBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.white))
            radioButton!!.isEnabled = true
            checkbox!!.isEnabled = true
            val unlockedButton = amountButton!!
            (unlockedButton.findViewById(com.ellenia.direto.R.id.decreaseButton) as AppCompatImageView).isClickable = true
            (unlockedButton.findViewById(com.ellenia.direto.R.id.increaseButton) as AppCompatImageView).isClickable = true
            unlockedButton.isLocked = false
        }
    }

    private fun unsubscribe() {
        subjectSubscription?.unsubscribe()
        amountSubscription?.unsubscribe()
    }

    /**
     * Clicks on a row that is not active only show the unavailable dialog and return before any
     * toggle.
     */
    override fun onClick(v: View) {
        if (option!!.status != null &&
                !option!!.status!!.equals(Option.Status.Active.value, true)) {
            AlertDialog.Builder(fragment.requireActivity(), R.style.DeliveryAlertDialog)
                    .setMessage(fragment.resources.getString(R.string.option_unavailable))
                    .setCancelable(true)
                    .setPositiveButton(fragment.resources.getString(R.string.ok),
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                    .show()
            return
        }
        // Checkbox is chosen by choiceType but radio by property.isRadio; a MULTIPLE row adds one
        // per click, and the changed control's listener or subject then sends the new amount to
        // the presenter.
        if ("CHECKBOX" == property!!.choiceType) {
            checkbox!!.toggle()
        } else if (property!!.isRadio) {
            radioButton!!.toggle()
        } else if ("MULTIPLE" == property!!.choiceType) {
            amountButton!!.increase()
        }
    }

}
