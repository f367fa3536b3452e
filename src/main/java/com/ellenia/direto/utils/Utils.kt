package com.ellenia.direto.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.support.v7.app.AlertDialog
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewTreeObserver
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.dreamPizzas.R
import rx.Observable
import rx.Subscriber
import java.util.Locale

/** Small helpers shared by screens, presenters and models. */
object Utils {

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = isEmpty(text)

    fun isNotEmpty(text: String?): Boolean = !isEmpty(text)

    /** The number as text, "" for null (e.g. a missing minimum time). */
    @JvmStatic
    fun toText(value: Int?): String = value?.toString() ?: ""

    /** value, or fallback when value is null. */
    fun <T> coalesce(value: T?, fallback: T): T = value ?: fallback

    fun <T> firstNonNull(value: T?, fallback: T): T = value ?: fallback

    /** The first value that is not null (null when all are). */
    fun <T> firstNotNull(vararg values: T?): T? = values.firstOrNull { it != null }

    /** An address screen opened from somewhere (e.g. "checkout") saves the chosen address for the store too. */
    fun isOriginEnabled(origin: String?): Boolean = isNotEmpty(origin)

    /**
     * The key that tells two addresses' parts apart when duplicates are dropped: text is compared
     * trimmed and in lower case, anything else as it is.
     */
    fun toKey(value: Any?): Any? = if (value is String) value.trim().toLowerCase(Locale.ROOT) else value

    /** The form fields of map nested under prefix, as the server reads them: "address[street]". */
    fun formMap(prefix: String, map: Map<String, Any>): Map<String, Any> =
            map.entries.associate { "$prefix[${it.key}]" to it.value }

    /** The invoice document of an order as the server reads it (no invoice: an empty map). */
    fun invoiceToMap(invoice: Invoice?): Map<String, Any?> =
            if (invoice == null) emptyMap() else mapOf("type" to invoice.type, "document" to invoice.document)

    /** How the app names itself at log in: system, device and app version. */
    fun loginDescription(): String {
        val app = DeliveryApplication.getInstance()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        return "Android ${Build.VERSION.RELEASE} ${Build.MANUFACTURER} ${Build.MODEL} ${app.packageName}-$version"
    }

    /** The Luhn check of a card number (digits only). */
    fun isCreditCardValid(number: String): Boolean {
        if (number.isEmpty() || !number.all { it.isDigit() }) return false
        var sum = 0
        number.reversed().forEachIndexed { i, c ->
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    /** A short buzz telling that the field just checked is wrong. */
    fun notifyInvalidInput() {
        val vibrator = DeliveryApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(150)
    }

    /** Whether the app runs on an emulator (the stand-in location is used there). */
    fun isEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.contains("sdk")

    /**
     * Lets the items through, or, with skip (a payment already under way), none of them: the
     * stream then only ends or fails.
     */
    fun <T> operatorFor(skip: Boolean): Observable.Operator<T, T> = object : Observable.Operator<T, T> {
        override fun call(child: Subscriber<in T>): Subscriber<in T> =
                if (!skip) child else object : Subscriber<T>(child) {
                    override fun onNext(t: T) {}
                    override fun onError(e: Throwable) = child.onError(e)
                    override fun onCompleted() = child.onCompleted()
                }
    }

    /** A plain dialog with an OK button (no title when title is empty). */
    fun showDialog(activity: Activity, title: String, message: String) {
        val builder = AlertDialog.Builder(activity, R.style.DeliveryAlertDialog)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        if (title.isNotEmpty()) builder.setTitle(title)
        builder.show()
    }

    /** Holds the calling thread for milliseconds (lets a running animation settle first). */
    fun delay(milliseconds: Long) = Thread.sleep(milliseconds)

    fun removeGlobalLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) =
            ViewTreeObserverUtil.removeOnGlobalLayoutListener(view, listener)

    /** An HTML page around content, sized for the phone's screen. */
    fun wrapHtml(content: String?): String =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                    "<style>body{font-family:sans-serif;margin:16px;color:#212121}img{max-width:100%;height:auto}</style>" +
                    "</head><body>${content ?: ""}</body></html>"

    /** message with suggestion in it made tappable (ClickSpan); the message as it is when suggestion is not in it. */
    fun highlightSuggestion(message: String, suggestion: String, listener: ClickSpan.OnClickListener): CharSequence {
        val text = SpannableString(message)
        val start = message.indexOf(suggestion)
        if (start >= 0) {
            text.setSpan(ClickSpan(listener), start, start + suggestion.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
