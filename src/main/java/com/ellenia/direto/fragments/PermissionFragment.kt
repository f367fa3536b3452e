package com.ellenia.direto.fragments

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.util.SparseArray
import com.ellenia.direto.utils.Ask
import rx.Subscriber

/**
 * Headless helper that Ask adds to the activity to ask for runtime permissions and hand each
 * answer to a subscriber as an Ask.PermissionResult: 0 not granted yet (the user should be told
 * why, then asked again through requestWithRationale), 1 granted, 2 denied.
 */
class PermissionFragment : Fragment() {

    private val pending = SparseArray<Subscriber<in Ask.PermissionResult>>()
    private var nextRequestCode = 1

    init {
        retainInstance = true
    }

    /**
     * Granted permissions answer at once. One that wants a rationale answers 0, the others are
     * asked to the user.
     */
    fun request(permissions: Array<String>, subscriber: Subscriber<in Ask.PermissionResult>) {
        val toAsk = ArrayList<String>()
        for (permission in permissions) {
            when {
                isGranted(permission) -> deliver(subscriber, Ask.PermissionResult(GRANTED, permission))
                shouldShowRequestPermissionRationale(permission) ->
                    deliver(subscriber, Ask.PermissionResult(NOT_GRANTED, permission))
                else -> toAsk.add(permission)
            }
        }
        ask(toAsk, subscriber)
    }

    /**
     * Asks the user for every permission not granted yet; the rationale has been shown already.
     */
    fun requestWithRationale(permissions: Array<String>, subscriber: Subscriber<in Ask.PermissionResult>) {
        val toAsk = ArrayList<String>()
        for (permission in permissions) {
            if (isGranted(permission)) {
                deliver(subscriber, Ask.PermissionResult(GRANTED, permission))
            } else {
                toAsk.add(permission)
            }
        }
        ask(toAsk, subscriber)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val subscriber = pending.get(requestCode) ?: return
        pending.remove(requestCode)
        for (i in permissions.indices) {
            val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
            deliver(subscriber, Ask.PermissionResult(if (granted) GRANTED else DENIED, permissions[i]))
        }
    }

    private fun ask(permissions: List<String>, subscriber: Subscriber<in Ask.PermissionResult>) {
        if (permissions.isEmpty()) {
            return
        }
        val requestCode = nextRequestCode++
        pending.put(requestCode, subscriber)
        requestPermissions(permissions.toTypedArray(), requestCode)
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun deliver(subscriber: Subscriber<in Ask.PermissionResult>, result: Ask.PermissionResult) {
        if (!subscriber.isUnsubscribed) {
            subscriber.onNext(result)
        }
    }

    companion object {
        const val NOT_GRANTED = 0
        const val GRANTED = 1
        const val DENIED = 2
    }
}
