/*
 * Recolors the profile screen with a darkened form of the store's primary color. Every adapter
 * item gets the color before the list is redrawn, then the toolbar and status bar take the same
 * color.
 */
package com.ellenia.direto.presenters

import android.support.v7.widget.Toolbar
import com.ellenia.direto.R
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.StatusBarColor

internal class ProfilePresenterApplyStoreColor(private val store: Store) : Function1<ProfileFragment, Unit> {

    override fun invoke(view: ProfileFragment) {
        val color = ColorUtil.darken(ColorUtil.parseColorSafe(store.settings.primaryColor))
        // Skipped when the fragment has no adapter, and the toolbar step is skipped when it has no
        // view.
        view.adapter?.apply {
            items.forEach { it.color = color }
            notifyDataSetChanged()
        }
        view.view?.findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
        StatusBarColor.setStatusBarColor(view.activity, color, true)
    }
}
