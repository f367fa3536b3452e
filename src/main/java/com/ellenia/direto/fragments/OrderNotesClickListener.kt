/*
 * Saves the order notes typed into the dialog. It records an analytics event and stores the notes
 * for the fragment's store on a background task. It then shows the notes in the notes view and
 * closes the dialog.
 */
package com.ellenia.direto.fragments

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.direto.repositories.SetNotesTask
import com.ellenia.direto.utils.BackgroundExecutor

class OrderNotesClickListener(private val fragment: ReviewOrderFragment, private val input: EditText,
                              private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        getGa3().trackEvent("cart", "add_note")
        val notes = input.text.toString()
        val presenter = fragment.presenter as ReviewOrderPresenter
        val storeId = fragment.mStoreId
        val cartRepository = presenter.mCartRepository
        // The task is only started here, and the view update below does not wait for it to finish.
        BackgroundExecutor.execute(SetNotesTask(cartRepository, storeId, notes), null)
        // Skipped when the notes view is null.
        fragment.mOrderNotesView?.text = notes
        ReviewOrderFragment.dismissInputDialog(fragment, input, dialog)
    }
}
