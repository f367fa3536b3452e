/*
 * Shows the customer's loyalty-program progress and a member-get-member code, switching among a
 * loading spinner, an empty view and separate loyalty, code and divider groups. showLoading hides
 * every group, and hideLoading removes only the spinner, so content reappears only when its own
 * group is made visible again. showEmptyView and updateDividerVisibility work from the current
 * visibility of the loyalty and code groups, so they give correct results only after those groups
 * are set. The code and share buttons pass their clicks to PromotionsPresenter.
 */
package com.ellenia.direto.fragments

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.toCurrency
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.wrapper.LoyaltyProgramInfoWrapper
import com.ellenia.direto.presenters.PromotionsPresenter
import com.ellenia.dreamPizzas.R
import kotlinx.android.synthetic.main.fragment_promotions.*

class PromotionsFragment : BasePresenterFragment() {

    var loyaltyProgramInfo: LoyaltyProgramInfoWrapper? = null
    var prizeColor: Int = Color.RED

    override fun createPresenter(): BasePresenter = PromotionsPresenter()

    // Resolves to the view with id container in fragment_promotions through the synthetic import,
    // not to the onCreateView parameter of the same name.
    override fun getContainerView(): View? = container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_promotions, container, false)

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        if (isVisible) {
            runWhenAttached {
                toolbar.title = getString(R.string.promotions)
                (activity as AppCompatActivity).setSupportActionBar(toolbar)
            }
        }
    }

    // The loyalty progress bar is hidden too and is not restored by hideLoading.
    override fun showLoading() {
        loading.visibility = View.VISIBLE
        empty_view_group.visibility = View.GONE
        member_get_member_group.visibility = View.GONE
        loyalty_group.visibility = View.GONE
        divider_group.visibility = View.GONE
        loyalty_progressbar.visibility = View.GONE
    }

    override fun setupClickListeners() {
        code.setOnClickListener(::onCodeClick)

        send_code_button.setOnClickListener(::onShareClick)
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun showToast(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** The empty view shows while neither loyalty nor a member-get-member code is shown. */
    fun showEmptyView() {
        val nothingShown = loyalty_group.visibility != View.VISIBLE && member_get_member_group.visibility != View.VISIBLE
        empty_view_group.visibility = if (nothingShown) View.VISIBLE else View.GONE
    }

    fun updateDividerVisibility() {
        if ((loyalty_group.visibility == View.VISIBLE)
                && (member_get_member_group.visibility == View.VISIBLE)) {
            // The divider appears only when both sections show, so it always separates two visible
            // blocks.
            divider_group.visibility = View.VISIBLE
        } else {
            divider_group.visibility = View.GONE
        }
    }

    fun updateLoyaltyPrizes() {
        // With no info set, the method returns and leaves any earlier text on screen.
        loyaltyProgramInfo ?: return
        val prizesText = when {
            // An available prize takes precedence over every count type, and the pending suffix
            // below is then left off.
            loyaltyProgramInfo?.prizeAvailable == true -> getString(R.string.loyalty_prize_available)
            loyaltyProgramInfo?.loyaltyPrograms?.baseCountType == "spent_money_accumulated_value" ->
                getString(
                        R.string.loyalty_spent_money_approved_description,
                        loyaltyProgramInfo?.approved.toCurrency()
                )
            // Here approved is truncated, so 3.7 shows as "3"; a null approved gives an empty
            // count and a leading space before returningText.
            loyaltyProgramInfo?.loyaltyPrograms?.baseCountType == "returning" ->
                "${loyaltyProgramInfo?.approved?.toInt()
                        ?: ""} ${loyaltyProgramInfo?.returningText ?: ""}"
            else -> getString(R.string.loyalty_spent_minimum_value_description,
                    loyaltyProgramInfo?.loyaltyPrograms?.valueBaseCountFormatted ?: "")
        }
        // The pending suffix is added only when no prize is available, the type is not
        // spent_money_minimum_value and a pending description exists.
        val fullText = if (loyaltyProgramInfo?.prizeAvailable != true &&
                loyaltyProgramInfo?.loyaltyPrograms?.baseCountType != "spent_money_minimum_value" &&
                loyaltyProgramInfo?.pendingDescription != null) {
            prizesText + ", " + getString(R.string.loyalty_spent_money_pending_description,
                    loyaltyProgramInfo?.pendingDescription)
        } else prizesText
        // Only the prize part of the text is coloured, not the pending suffix
        val spannable = SpannableString(fullText)
        // The span runs from 0 to prizesText.length, so with prizesText "3 visits" only those 8
        // characters take prizeColor.
        spannable.setSpan(ForegroundColorSpan(prizeColor), 0,
                prizesText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        loyalty_prizes.text = spannable
    }

    private fun onCodeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // If the presenter is not a PromotionsPresenter, the click does nothing.
        val promotionsPresenter = presenter as? PromotionsPresenter ?: return
        promotionsPresenter.copyCodeToClipboard()
    }

    private fun onShareClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val promotionsPresenter = presenter as? PromotionsPresenter ?: return
        promotionsPresenter.shareMemberGetMemberCode()
    }

}
