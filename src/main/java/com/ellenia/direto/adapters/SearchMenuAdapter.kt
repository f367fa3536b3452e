package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellenia.direto.fragments.SearchMenuFragment
import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.Item
import com.ellenia.dreamPizzas.R
import java.text.Normalizer
import java.util.Locale

/**
 * The menu search's rows: the categories and items that match the typed text, each category
 * followed by its matching items. A tapped row goes back to the menu through the presenter.
 */
class SearchMenuAdapter(private val fragment: SearchMenuFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var categories: List<Category> = emptyList()
    private var rows: List<Any> = emptyList()
    private var loading = false

    fun setCategories(categories: List<Category>) {
        this.categories = categories
    }

    /** Shows a loading row until the next search result. */
    fun addLoadingRow() {
        if (!loading) {
            loading = true
            notifyItemInserted(rows.size)
        }
    }

    /** The search result for text replaces the rows and ends the loading state. */
    fun search(text: String) {
        filter(text)
        fragment.resetLoading()
    }

    /**
     * Keeps a category whose name matches with all its items, or else only its items whose name or
     * description match; case and accents are ignored, and empty text keeps everything.
     */
    fun filter(text: String) {
        val query = normalize(text.trim())
        val result = ArrayList<Any>()
        for (category in categories) {
            val items = category.items ?: emptyList()
            val matching = if (query.isEmpty() || normalize(category.name).contains(query)) items
            else items.filter { normalize(it.name).contains(query) || normalize(it.description).contains(query) }
            if (matching.isNotEmpty() || query.isEmpty() || normalize(category.name).contains(query)) {
                result.add(category)
                result.addAll(matching)
            }
        }
        rows = result
        loading = false
        notifyDataSetChanged()
    }

    private fun normalize(text: String?): String =
            Normalizer.normalize(text ?: "", Normalizer.Form.NFD)
                    .replace("\\p{Mn}+".toRegex(), "")
                    .toLowerCase(Locale.getDefault())

    override fun getItemCount() = rows.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int) = when {
        position >= rows.size -> TYPE_LOADING
        rows[position] is Category -> TYPE_CATEGORY
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            TYPE_LOADING -> R.layout.item_loading
            TYPE_CATEGORY -> R.layout.menu_category
            else -> R.layout.menu_item
        }
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= rows.size) return
        val view = holder.itemView
        val row = rows[position]
        if (row is Category) {
            view.findViewById<TextView>(R.id.category_name).text = row.name
            val description = view.findViewById<TextView>(R.id.category_description)
            description.text = row.description
            description.visibility = if (row.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.setOnClickListener { fragment.getSearchPresenter().onCategoryClick(row) }
        } else if (row is Item) {
            view.findViewById<TextView>(R.id.item_name).text = row.name
            view.findViewById<TextView>(R.id.item_description).text = row.description
            view.findViewById<TextView>(R.id.item_price).text = row.formattedPrice
            view.setOnClickListener { fragment.getSearchPresenter().onItemClick(row) }
        }
    }

    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_CATEGORY = 1
        private const val TYPE_ITEM = 2
    }
}
