/*
 * Holds the free-text note row of the item options screen and keeps the presenter's notes in step
 * with the typed text. Each bind detaches the previous watcher, loads the stored note, then
 * attaches a fresh watcher whose changes go through saveNote. It also adds a focus listener that
 * hides the keyboard.
 */
package com.ellenia.direto.holders

import android.content.Context
import android.support.design.widget.TextInputEditText
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.ellenia.direto.adapters.ItemOptionsAdapter.AdapterItem
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.presenters.ItemOptionsPresenter
import com.ellenia.dreamPizzas.R

class NoteViewHolder(itemView: View, private val fragment: ItemOptionsFragment) : BaseViewHolder<AdapterItem>(itemView) {
    private var noteWatcher: TextWatcher? = null

    override fun onBind(data: AdapterItem) {
        // Removing the old watcher first keeps setText from firing it. Loading the stored note
        // then neither rewrites the notes nor logs an event, and a recycled row never holds two
        // watchers.
        noteWatcher?.let { itemView.findViewById<TextInputEditText>(com.ellenia.direto.R.id.notes).removeTextChangedListener(it) }
        itemView.findViewById<TextInputEditText>(com.ellenia.direto.R.id.notes).setText((fragment.presenter as ItemOptionsPresenter).notes)
        noteWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This runs after each edit, so typing "abc" calls saveNote three times.
                saveNote(this@NoteViewHolder, s?.toString())
            }
        }
        itemView.findViewById<TextInputEditText>(com.ellenia.direto.R.id.notes).addTextChangedListener(noteWatcher)
        itemView.findViewById<TextInputEditText>(com.ellenia.direto.R.id.notes).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            // hide the keyboard once the note field loses focus
            if (!hasFocus) {
                val imm: InputMethodManager = fragment.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    companion object {
        /**
         * This is a mutable var, so create inflates whatever layout is set at the moment it is
         * called.
         */
        var layoutId = R.layout.item_note

        fun create(parent: ViewGroup, fragment: ItemOptionsFragment): BaseViewHolder<AdapterItem> {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return NoteViewHolder(view, fragment)
        }

        /**
         * Logs the analytics event on every call and stores the text, which may be null, as the
         * presenter's notes.
         */
        fun saveNote(noteViewHolder: NoteViewHolder, note: String?) {
            getGa3().trackEvent("item", "add_notes")
            (noteViewHolder.fragment.presenter as ItemOptionsPresenter).notes = note
        }
    }
}
