/*
 * Builds the profile screen as one flat list, rebuilt from the user's data, the saved addresses,
 * the address in use and the cards. Rows that answer taps carry their own callbacks, which forward
 * to the listener, so holders need no reference to the screen. rebuild runs at construction, so
 * before any data arrives the list already has its headers, four empty data rows, both add rows
 * and the three actions. bindUser and setData each rebuild the list, but neither calls a notify
 * method.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.holders.AddressesViewHolder
import com.ellenia.direto.holders.ProfileHeaderViewHolder
import com.ellenia.direto.holders.ProfileInfoViewHolder
import com.ellenia.direto.holders.ProfileMoreViewHolder
import com.ellenia.direto.holders.UserCardsViewHolder
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.User
import com.ellenia.dreamPizzas.R

/**
 * The rows of the profile screen, in this order: the user's data (name, document, phone, e-mail),
 * the saved addresses with an "add new address" row, the cards with an "add new card" row, then
 * the actions (change password, communication preferences, log out).
 */
class ProfileAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What the rows ask of the screen that shows them. */
    interface Listener {
        fun onUserInfoClick(values: UserInfoValues)
        fun onAddAddressClick()
        fun onAddressClick(address: Address)
        fun onCardClick(card: Card?)
        fun onChangePasswordClick()
        fun onPreferencesClick()
        fun onLogoutClick()
    }

    /**
     * The order here is the order of the data rows before bindUser runs.
     */
    enum class UserInfoTypes(val titleResId: Int) {
        NAME(R.string.profile_name),
        DOCUMENT(R.string.profile_document),
        PHONE(R.string.profile_phone),
        EMAIL(R.string.profile_email)
    }

    /** One field of the user's data: which one, and its value. */
    data class UserInfoValues(val type: UserInfoTypes, val value: String?)

    /**
     * A null address marks the add-new-address row, which is the only row given an add callback.
     */
    class ProfileAddress(val address: Address?, val inUse: Boolean, val onAddAddressClick: (() -> Unit)?,
                         val onAddressClick: (Address) -> Unit)

    /**
     * A null card marks the add-new-card row.
     */
    class ProfileCard(val card: Card?, val onCardClick: ((Card?) -> Unit)?)

    /** One row; which of the fields is set tells its kind. */
    class ProfileItems(val viewType: Int,
                       val title: Int = 0,
                       val userInfo: UserInfoValues? = null,
                       val profileAddress: ProfileAddress? = null,
                       val profileCard: ProfileCard? = null,
                       val onClick: (() -> Unit)? = null) {
        /**
         * Colour for the row's holder; rebuild copies the first row's colour to every new row.
         */
        var color: Int = 0
    }

    /**
     * Rebuilt in place; an adapter position is an index into this list.
     */
    val items = ArrayList<ProfileItems>()

    /**
     * Starts with one null-valued entry per field, so the data rows show before a user is bound.
     */
    private var userInfo: List<UserInfoValues> = UserInfoTypes.values().map { UserInfoValues(it, null) }
    private var addresses: List<Address> = emptyList()
    private var addressInUse: Address? = null
    private var cards: List<Card> = emptyList()
    private var color: Int = 0

    init {
        rebuild()
    }

    /**
     * Fills [userInfo] (one entry a field, in the order of UserInfoTypes) from [user] and shows it.
     */
    fun bindUser(user: User, userInfo: MutableList<UserInfoValues>) {
        // The caller's list is cleared and refilled, then copied, so the caller ends up holding
        // the same four values, and later changes to that list do not reach the rows.
        userInfo.clear()
        userInfo.add(UserInfoValues(UserInfoTypes.NAME, user.name))
        userInfo.add(UserInfoValues(UserInfoTypes.DOCUMENT, user.document))
        userInfo.add(UserInfoValues(UserInfoTypes.PHONE, user.telephone))
        userInfo.add(UserInfoValues(UserInfoTypes.EMAIL, user.email))
        this.userInfo = ArrayList(userInfo)
        rebuild()
    }

    /** A null list keeps the addresses shown; [inUse] is marked "in use". */
    fun setData(addresses: List<Address>?, inUse: Address?, cards: List<Card>?) {
        // Addresses and cards are copied, and null keeps the current list; inUse is replaced every
        // time, so null clears the mark.
        addresses?.let { this.addresses = ArrayList(it) }
        addressInUse = inUse
        cards?.let { this.cards = ArrayList(it) }
        rebuild()
    }

    private fun rebuild() {
        // Carries the colour over: a colour set on the first row from outside survives the
        // rebuild, and with no rows yet the last known colour is used.
        color = items.firstOrNull()?.color ?: color
        items.clear()
        items.add(ProfileItems(TYPE_HEADER, title = R.string.profile_personal_data))
        userInfo.forEach { values ->
            items.add(ProfileItems(TYPE_INFO, title = values.type.titleResId, userInfo = values,
                    onClick = { listener.onUserInfoClick(values) }))
        }
        items.add(ProfileItems(TYPE_HEADER, title = R.string.profile_addresses))
        // The in-use mark goes to addresses equal to addressInUse, so Address equality decides
        // which rows are marked; with no address in use, none is.
        addresses.forEach { address ->
            items.add(ProfileItems(TYPE_ADDRESS, profileAddress = ProfileAddress(address, address == addressInUse,
                    null, { listener.onAddressClick(it) })))
        }
        // The add row follows the saved addresses even when there are none.
        items.add(ProfileItems(TYPE_ADDRESS, profileAddress = ProfileAddress(null, false,
                { listener.onAddAddressClick() }, { listener.onAddressClick(it) })))
        items.add(ProfileItems(TYPE_HEADER, title = R.string.profile_cards))
        cards.forEach { card ->
            items.add(ProfileItems(TYPE_CARD, profileCard = ProfileCard(card) { listener.onCardClick(it) }))
        }
        // Example: two cards give a header, two card rows and the add row, four rows in that
        // section.
        items.add(ProfileItems(TYPE_CARD, profileCard = ProfileCard(null) { listener.onCardClick(it) }))
        items.add(ProfileItems(TYPE_HEADER, title = R.string.profile_more))
        items.add(ProfileItems(TYPE_MORE, title = R.string.change_password, onClick = { listener.onChangePasswordClick() }))
        items.add(ProfileItems(TYPE_MORE, title = R.string.communication_preferences, onClick = { listener.onPreferencesClick() }))
        items.add(ProfileItems(TYPE_MORE, title = R.string.log_out, onClick = { listener.onLogoutClick() }))
        items.forEach { it.color = color }
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any unknown view type falls to the action holder, so TYPE_MORE goes through the else
        // branch.
        return when (viewType) {
            TYPE_HEADER -> ProfileHeaderViewHolder(inflater.inflate(R.layout.item_profile_header, parent, false))
            TYPE_INFO -> ProfileInfoViewHolder(inflater.inflate(R.layout.item_profile_info, parent, false))
            TYPE_ADDRESS -> AddressesViewHolder(inflater.inflate(R.layout.item_profile_address, parent, false))
            TYPE_CARD -> UserCardsViewHolder(inflater.inflate(R.layout.item_profile_card, parent, false))
            else -> ProfileMoreViewHolder(inflater.inflate(R.layout.item_profile_more, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Card holders bind through onBind rather than bind.
        when (holder) {
            is AddressesViewHolder -> holder.bind(item)
            is UserCardsViewHolder -> holder.onBind(item)
            is ProfileHeaderViewHolder -> holder.bind(item)
            is ProfileInfoViewHolder -> holder.bind(item)
            is ProfileMoreViewHolder -> holder.bind(item)
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_INFO = 1
        const val TYPE_ADDRESS = 2
        const val TYPE_CARD = 3
        const val TYPE_MORE = 4
    }
}
