/*
 * Shows a cancelable item-unavailable dialog with an OK button. Its message is the item title with
 * list tags rewritten, then parsed as HTML. For example, "<ul><li>A</li></ul>" becomes "<br><br>
 * &nbsp&nbsp&nbsp• A<br>".
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import android.text.Html
import com.ellenia.direto.fragments.MenuItemUnavailableDialogListener
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R

class MenuItemUnavailableAlert(private val item: Item) : ((StoreFragment) -> Unit) {
    override fun invoke(fragment: StoreFragment) {
        // turn list markup into line breaks and bullets for the dialog message
        val message = TextHelper.coalesce(item.title)
            .replace("<ul>".toRegex(), "<br>")
            .replace("</ul>".toRegex(), "<br>")
            .replace("<li>".toRegex(), "<br>  &nbsp&nbsp&nbsp• ")
            .replace("</li>".toRegex(), "")

        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.DeliveryAlertDialog)

        // Html.fromHtml renders the br tags as line breaks and the nbsp entities as spaces, so
        // bullets appear indented on their own lines.
        builder.setTitle(R.string.product_unavailable)
            .setMessage(Html.fromHtml(message))
            .setNegativeButton(R.string.ok, MenuItemUnavailableDialogListener)
            .setCancelable(true)
            .show()
    }
}
