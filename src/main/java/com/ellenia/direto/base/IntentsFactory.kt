package com.ellenia.direto.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.support.v4.app.Fragment
import com.ellenia.direto.activities.StoreActivity
import com.ellenia.direto.fragments.AboutUsFragment
import com.ellenia.direto.fragments.AddressMapFragment
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.BrandFragment
import com.ellenia.direto.fragments.CardDetailsFragment
import com.ellenia.direto.fragments.CardSelectedFragment
import com.ellenia.direto.fragments.DeliveryFeesMapFragment
import com.ellenia.direto.fragments.FillAdditionalUserInfoFragment
import com.ellenia.direto.fragments.GenericWebViewFragment
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.fragments.NotificationsFragment
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.fragments.PaymentMethodsFragment
import com.ellenia.direto.fragments.SearchMenuFragment
import com.ellenia.direto.fragments.SignUpSecondStepFragment
import com.ellenia.direto.fragments.ToolBarWebViewFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.wrapper.MissingField

/**
 * Opens every screen of the app. A screen is a fragment hosted by a DeliveryActivity (the store home
 * by StoreActivity, an item by ItemOptionsActivity); the intent's extras are the fragment's
 * arguments.
 */
object IntentsFactory {
    const val EXTRA_SEARCH_ITEM = "search_item"
    const val EXTRA_SEARCH_CATEGORY = "search_category"

    private fun screen(context: Context?, fragment: Class<out Fragment>,
                       activity: Class<out DeliveryActivity> = DeliveryActivity::class.java): Intent =
            Intent(context, activity).putExtra(DeliveryActivity.EXTRA_FRAGMENT, fragment.name)

    /** The store's home, for a store chosen from the list; the delivery address goes along. */
    @JvmStatic
    fun createStoreIntent(context: Context?, store: Store, address: Address?): Intent =
            createStoreIntent(context, store.encodedName ?: "", address)
                    .putExtra("active_store", store.id)

    @JvmStatic
    @JvmOverloads
    fun createStoreIntent(context: Context?, storeEncoded: String, address: Address? = null): Intent =
            Intent(context, StoreActivity::class.java).putExtra("store_encoded", storeEncoded)
                    .putExtra("address", address)

    /** The store's home for the active store id saved in the preferences. */
    @JvmStatic
    fun createStoreIntent(context: Context?, storeId: Long): Intent =
            Intent(context, StoreActivity::class.java).putExtra("active_store", storeId)

    /** The brand's store list. */
    @JvmStatic
    fun brandIntent(context: Context?): Intent = screen(context, BrandFragment::class.java)

    /** Log in; RESULT_OK when the user logged in. */
    @JvmStatic
    fun createLoginIntent(context: Context?): Intent = screen(context, AuthenticationFragment::class.java)

    /** The data a social login lacks, for the user that the server answered with. */
    @JvmStatic
    fun createUserIntent(context: Context?, user: User): Intent =
            screen(context, SignUpSecondStepFragment::class.java).putExtra("user", user)

    /** The address picker; the chosen address comes back under AddressParentFragment.getResultAddressKey(). */
    @JvmStatic
    fun createAddressIntent(context: Context?, ignoreDeliveryArea: Boolean): Intent =
            screen(context, AddressParentFragment::class.java)
                    .putExtra(AddressParentFragment.getIgnoreDeliveryAreaKey(), ignoreDeliveryArea)

    /** The address picker with a title of its own, e.g. for the card's billing address. */
    @JvmStatic
    fun chooseAddressIntent(context: Context?, ignoreDeliveryArea: Boolean, title: String): Intent =
            createAddressIntent(context, ignoreDeliveryArea).putExtra(AddressParentFragment.getTitleKey(), title)

    /** The billing address among the user's addresses. */
    @JvmStatic
    fun addressesIntent(context: Context?, addresses: List<Address>): Intent = createAddressIntent(context, true)

    /** A new address from the profile: the saved addresses tab is left out. */
    @JvmStatic
    fun newAddressIntent(context: Context?): Intent =
            createAddressIntent(context, false).putExtra(AddressParentFragment.getHideMyAddressKey(), true)

    /** The address for delivery on the welcome screen: once chosen, the store's home opens. */
    @JvmStatic
    fun deliveryAddressIntent(context: Context?): Intent =
            createAddressIntent(context, false).putExtra(AddressParentFragment.getShouldGoToAddressKey(), true)

    /** The map pin of an address; the confirmed address comes back under "address". */
    @JvmStatic
    fun mapIntent(context: Context?, address: Address?): Intent =
            screen(context, AddressMapFragment::class.java).putExtra("address", address)

    @JvmStatic
    fun createItemIntent(context: Context?, item: Item): Intent =
            screen(context, ItemOptionsFragment::class.java, ItemOptionsActivity::class.java).putExtra("item", item)

    /** An item already in the cart, with its choices. */
    @JvmStatic
    fun editItemIntent(context: Context?, item: Item): Intent =
            screen(context, ItemOptionsFragment::class.java, ItemOptionsActivity::class.java)
                    .putExtra("cart_item_to_edit", item.uid)

    /** The item's photo on the whole screen. */
    @JvmStatic
    fun itemImage(context: Context?, url: String): Intent = imageViewerIntent(context, url)

    @JvmStatic
    fun imageViewerIntent(context: Context?, url: String): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @JvmStatic
    fun deliveryFeesMapIntent(context: Context?, hideStoreAddress: Boolean): Intent =
            screen(context, DeliveryFeesMapFragment::class.java)
                    .putExtra(DeliveryFeesMapFragment.hideStoreAddressKey, hideStoreAddress)

    /** The menu search; its choice comes back through categorySelectedIntent or itemSelectedIntent. */
    @JvmStatic
    fun createSearchIntent(context: Context?, items: List<Item>): Intent =
            screen(context, SearchMenuFragment::class.java).putParcelableArrayListExtra("items", ArrayList<Parcelable>(items))

    @JvmStatic
    fun categorySelectedIntent(category: Category): Intent = Intent().putExtra(EXTRA_SEARCH_CATEGORY, category.name)

    @JvmStatic
    fun itemSelectedIntent(item: Item): Intent = Intent().putExtra(EXTRA_SEARCH_ITEM, item)

    /** Pay on delivery. */
    @JvmStatic
    fun createPaymentMethodsIntent(context: Context?): Intent = screen(context, PaymentMethodsFragment::class.java)

    /** Pay online or on delivery. */
    @JvmStatic
    fun createOnlinePaymentIntent(context: Context?): Intent = screen(context, OnOrOfflinePaymentFragment::class.java)

    /** A new card for this order. */
    @JvmStatic
    fun addingCreditCardIntent(context: Context?): Intent = screen(context, CardDetailsFragment::class.java)

    /** A new card saved from the profile. */
    @JvmStatic
    fun creditCardIntent(context: Context?): Intent = addingCreditCardIntent(context).putExtra("return_card", true)

    /** A saved card chosen for this order; the caller adds it under "card". */
    @JvmStatic
    fun cardDetails(context: Context): Intent = screen(context, CardSelectedFragment::class.java)

    /** The profile data that the order lacks: their names, joined, under "missing_fields". */
    @JvmStatic
    fun createMissingFieldsIntent(context: Context?, fields: List<MissingField>): Intent =
            screen(context, FillAdditionalUserInfoFragment::class.java).putExtra("missing_fields", fields.joinToString(",") { it.field ?: "" })

    @JvmStatic
    fun createWebViewIntent(context: Context?, url: String?, title: String?): Intent =
            screen(context, ToolBarWebViewFragment::class.java)
                    .putExtra(GenericWebViewFragment.PARAM_URL, url)
                    .putExtra(ToolBarWebViewFragment.PARAM_TOOLBAR_TITLE, title)

    /** A page outside the app, in the browser. */
    @JvmStatic
    fun webIntent(context: Context?, url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @JvmStatic
    fun createShareIntent(name: String?, title: String?, body: String?): Intent =
            Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, body), name)

    @JvmStatic
    fun aboutUsIntent(context: Context?): Intent = screen(context, AboutUsFragment::class.java)

    @JvmStatic
    fun notificationsIntent(context: Context?): Intent = screen(context, NotificationsFragment::class.java)
}
