package com.ellenia.direto.adapters

import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.model.entity.Notification
import com.ellenia.direto.utils.DateHelper
import com.ellenia.dreamPizzas.R

/**
 * Shows a fixed list: the row count always equals the list size, and rows map one-to-one to list
 * positions.
 */
class NotificationsAdapter(private val fragment: Fragment, private val notifications: List<Notification>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification,
                parent, false)

        return NotificationViewHolder(fragment, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = notifications[position]
        // The cast holds because onCreateViewHolder only ever builds NotificationViewHolder.
        val notificationViewHolder = holder as BaseViewHolder<Notification>

        notificationViewHolder.bind(item)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    class NotificationViewHolder(val fragment: Fragment, val view: View) : BaseViewHolder<Notification>(view) {

        private val titleView: TextView = view.findViewById(R.id.title)
        private val bodyView: TextView = view.findViewById(R.id.body)
        private val createdView: TextView = view.findViewById(R.id.created)

        override fun bind(notification: Notification) {
            titleView.text = notification.title
            bodyView.text = notification.body
            // Shown as my orders shows its dates: "11:53 PM at 15/12/2026".
            createdView.text = notification.created?.let { view.context.getString(R.string.order_historic_date,
                    DateHelper.formatDateTime(view.context, it.time), DateHelper.formatTimestamp(it.time)) }

            // Only an explicit false counts as unread, so a null read renders in normal weight.
            // Both branches set the style because a recycled holder keeps the typeface of the row
            // it showed before.
            if (notification.read == false) {
                bodyView.setTypeface(bodyView.typeface, Typeface.BOLD)
                titleView.setTypeface(titleView.typeface, Typeface.BOLD)
                createdView.setTypeface(titleView.typeface, Typeface.BOLD)

            } else {
                bodyView.setTypeface(bodyView.typeface, Typeface.NORMAL)
                titleView.setTypeface(titleView.typeface, Typeface.NORMAL)
                createdView.setTypeface(titleView.typeface, Typeface.NORMAL)

            }

            // Replaced on every bind, so a recycled row opens the notification it now shows.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    trackEvent(getGa3(), "notifications", "view_notification")
                    // Every click is tracked, but only the "webview" type leads anywhere.
                    when (notification.type) {
                        "webview" -> {
                            // A null or empty url opens nothing; a null title becomes an empty
                            // string.
                            if (!notification.url.isNullOrEmpty()) {
                                view.context.startActivity(IntentsFactory.createWebViewIntent(view.context,
                                        notification.url!!, notification.title ?: ""))
                            }
                        }
                    }
                    view.isClickable = true
                }
            })
        }
    }
}
