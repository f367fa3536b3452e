/*
 * Drives the promotions screen: it tints the fragment with the saved store's color, fetches the
 * loyalty program and the member-get-member code from the webservices, and writes both into the
 * fragment's views. Every view change goes through runWhenAttached. The last code response is kept
 * in memberGetMember, which copyCodeToClipboard and shareMemberGetMemberCode read later. Both of
 * those return without doing anything until a response carrying a code has arrived. A
 * "CheckoutDone" local broadcast re-runs both requests, and onDestroy unregisters that receiver
 * and cancels both subscriptions.
 */
package com.ellenia.direto.presenters

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.graphics.drawable.DrawableCompat
import android.text.Html
import android.view.View

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.describeVoucher
import com.ellenia.direto.fragments.PromotionsFragment
import com.ellenia.direto.model.wrapper.LoyaltyProgramResponse
import com.ellenia.direto.model.wrapper.MemberGetMemberCodeResponse
import com.ellenia.direto.model.wrapper.MemberGetMemberCodeWrapper
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.dreamPizzas.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_promotions.*

import rx.Subscriber
import rx.Subscription

class PromotionsPresenter : SimplePresenter<PromotionsFragment>() {
    /**
     * Kept so a new request can cancel the one still running and onDestroy can cancel the last
     * one.
     */
    private var loyaltySubscription: Subscription? = null
    private var memberGetMemberSubscription: Subscription? = null
    @Inject lateinit var storeRepository: StoreRepository

    /**
     * Null until the first member-get-member response arrives; replaced on every later response,
     * even when that response has no voucher or code.
     */
    var memberGetMember: MemberGetMemberCodeWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before storeRepository is read a few lines below, since a lateinit property
        // throws if it is read before it is set.
        DeliveryApplication.getInstance().appComponent.inject(this)

        super.onCreate(savedInstanceState)

        val storeId = AppPreferences.getInstance().getLong("store_id", 0L)

        // The color is applied only when the store has one; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        storeRepository.getBasicStore(storeId).observe(this, { store ->
            runWhenAttached {
                val backgroundColor = store?.color
                if (backgroundColor != null) {
                    it.prizeColor = Color.parseColor(backgroundColor)
                    StatusBarColor.setColor(it.activity, it.prizeColor, true)
                    it.toolbar.setBackgroundColor(it.prizeColor)
                    it.send_code_button.setTextColor(it.prizeColor)
                    it.prizes_to_redeem.setTextColor(it.prizeColor)
                    val drawable = DrawableCompat.wrap(it.resources.getDrawable(R.drawable.ic_share))
                    DrawableCompat.setTint(drawable, it.prizeColor)
                    it.send_code_button.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    it.loyalty_progressbar.setColor(it.prizeColor)
                    // Redrawn after prizeColor is set, because the prizes may already be on
                    // screen.
                    it.updateLoyaltyPrizes()
                }
            }
        })

        // Paired with the unregister in onDestroy; each checkout reported through this broadcast
        // reloads both sections.
        LocalBroadcastManager.getInstance(app).registerReceiver(checkoutDoneBroadcastReceiver, IntentFilter("CheckoutDone"))

        requestWebservice()

    }

    // Reloads loyalty and member-get-member data once a checkout is done
    private val checkoutDoneBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            requestWebservice()
        }
    }

    /**
     * Both requests start together and finish on their own, and each hides the loading state when
     * it completes or fails.
     */
    private fun requestWebservice() {
        runWhenAttached {
            it.showLoading()
        }

        requestLoyalty()
        requestMemberGetMember()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(app).unregisterReceiver(checkoutDoneBroadcastReceiver)
        // Cancelling here stops callbacks from arriving after the presenter is gone.
        loyaltySubscription?.unsubscribe()
        memberGetMemberSubscription?.unsubscribe()
    }

    private fun requestLoyalty() {
        // Drops a request still in flight, so repeated broadcasts leave only the newest one to
        // update the views.
        loyaltySubscription?.unsubscribe()

        val webservices = DeliveryApplication.getInstance().webservices
        val loyaltyCall = webservices.loyaltyInfo(AppPreferences.getInstance().getBrandEncoded(app), AppPreferences.getInstance().getStoreEncoded(app))
        loyaltySubscription = loyaltyCall.compose(DefaultSchedulers.applySchedulers()).subscribe(object : OnNextSubscriber<LoyaltyProgramResponse>() {

            override fun onNext(response: LoyaltyProgramResponse) {
                val loyaltyProgramInfo = response.loyaltyProgramWrapper?.loyaltyprogramInfo

                // This is true only when the info exists and isExpired is exactly false. Missing
                // info, a null isExpired, or an expired program all lead to the empty view.
                if (loyaltyProgramInfo?.isExpired == false) {

                    runWhenAttached {
                        it.loyaltyProgramInfo = loyaltyProgramInfo
                        it.loyalty_group.visibility = View.VISIBLE
                        it.loyalty_description_txt.text = loyaltyProgramInfo.loyaltyPrograms?.description
                        // Pending progress is set before approved progress; a null percentage
                        // becomes 0.0.
                        it.loyalty_progressbar.setSubProgressPercent(loyaltyProgramInfo.pendingPercent?:0.0)
                        it.loyalty_progressbar.setProgressPercent(loyaltyProgramInfo.approvedPercent?: 0.0)

                        // Programs counted by a minimum spent value show no progress bar.
                        if (loyaltyProgramInfo.loyaltyPrograms?.baseCountType == "spent_money_minimum_value") {
                            it.loyalty_progressbar.visibility = View.GONE
                        } else {
                            it.loyalty_progressbar.visibility = View.VISIBLE
                        }

                        it.updateLoyaltyPrizes()
                        it.updateDividerVisibility()
                    }
                } else {
                    runWhenAttached {
                        showEmptyView()
                    }
                }
            }

            override fun onError(e: Throwable) {
                runWhenAttached {
                    // Loading is hidden before the error is shown, so the error is not left under
                    // a spinner.
                    it.hideLoading()
                }
                runWhenAttached {
                    it.showError(e)
                }
            }

            override fun onCompleted() {
                runWhenAttached {
                    it.hideLoading()
                }
            }
        })
    }

    private fun requestMemberGetMember() {
        runWhenAttached {
            // The old code stays hidden until a new one arrives, so stale data is not shown during
            // a reload.
            it.member_get_member_group.visibility = View.GONE
        }

        runWhenAttached {
            it.showLoading()
        }

        memberGetMemberSubscription?.unsubscribe()

        val webservices = DeliveryApplication.getInstance().webservices
        val memberGetMemberCall = webservices.memberGetMemberCode(AppPreferences.getInstance().getBrandEncoded(app), AppPreferences.getInstance().getStoreEncoded(app))
        memberGetMemberSubscription = memberGetMemberCall.compose(DefaultSchedulers.applySchedulers()).subscribe(object : Subscriber<MemberGetMemberCodeResponse>() {

            override fun onNext(response: MemberGetMemberCodeResponse) {
                // Stored before showCode so that copy and share use the latest response, even if
                // showCode falls back to the empty view.
                memberGetMember = response.member_get_member_code()
                showCode(memberGetMember)
            }

            override fun onCompleted() {
                runWhenAttached {
                    it.hideLoading()
                }
            }

            override fun onError(e: Throwable) {
                runWhenAttached {
                    it.hideLoading()
                }
                runWhenAttached {
                    it.showError(e)
                }
            }
        })
    }

    private fun showEmptyView() {
        runWhenAttached {
            it.showEmptyView()
        }
    }

    fun copyCodeToClipboard() {
        // Any missing step, whether the wrapper, the user code, or its text, ends the call
        // silently with no toast.
        val memberGetMember = memberGetMember ?: return
        val code = memberGetMember.user_code() ?: return
        val text = code.code() ?: return
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the bare code string goes on the clipboard.
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)

        runWhenAttached {
            it.showToast(app.getString(R.string.copied_to_clipboard)!!)
        }
    }

    /**
     * Shares the user's code with the voucher it gives and the store's link; nothing to share
     * without a code.
     */
    fun shareMemberGetMemberCode() {
        val memberGetMember = memberGetMember ?: return
        val voucher = memberGetMember.voucher() ?: return
        val code = memberGetMember.user_code()?.code() ?: return
        val storeId = AppPreferences.getInstance().getLong("store_id", 0L)
        // The observer can be called again when the store changes; this flag lets only the first
        // value start the share. The store may be null and is passed on as is.
        var shared = false
        storeRepository.getStore(storeId).observe(this, Observer { store ->
            if (!shared) {
                shared = true
                runWhenAttached(ShareMemberGetMemberCodeAction(code, voucher, store))
            }
        })
    }

    private fun showCode(memberGetMemberCode: MemberGetMemberCodeWrapper?) {
        // Without a voucher or a user code, the screen shows the empty view and nothing is filled
        // in.
        val voucher = memberGetMemberCode?.voucher() ?: return showEmptyView()
        val code = memberGetMemberCode.user_code() ?: run {
            showEmptyView()
            return
        }
        // A null count is treated as 0. With 0 the prizes text is left as it was, not hidden.
        val prizesToRedeem = memberGetMemberCode.prizes_to_redeem() ?: 0
        var title = app.getString(R.string.member_get_member_code_title, voucher.describeVoucher(app))

        // Custom vouchers replace the default title with their own template, using the same
        // voucher description.
        if (voucher.getIsCustom) {
            title = app.getString(R.string.member_get_member_code_title_custom_voucher, voucher.describeVoucher(app))
        }

        runWhenAttached {
            it.member_get_member_group.visibility = View.VISIBLE
            it.updateDividerVisibility()
            it.member_get_member_code_title.text = title
            val description = it.getString(
                    R.string.member_get_member_code_description,
                    voucher.describeVoucher(app)
            )
            // The description string is parsed as HTML, so markup in the resource is rendered.
            it.member_get_member_code_description.text = Html.fromHtml(description)
            it.code.text = code.code()
        }

        if (prizesToRedeem > 0) {
            runWhenAttached {
                // The count both picks the plural form and fills the placeholder; for 3 prizes,
                // the "other" form is used with 3 in it.
                val string = it.resources.getQuantityString(R.plurals.member_get_member_prizes_to_redeem, prizesToRedeem, prizesToRedeem)
                it.prizes_to_redeem.text = string
                it.prizes_to_redeem.visibility = View.VISIBLE
            }
        }
    }
}
