/*
 * Requests runtime permissions from a fragment through a headless PermissionFragment attached to
 * that fragment's activity, and delivers results to an Rx subscriber. askFor returns an
 * AskBuilder. Its lateinit permissions must be set before request or requestWithRationale is
 * called. PermissionResult carries a request code and a permission, and can ask again for that
 * single permission with a rationale.
 */
package com.ellenia.direto.utils

import android.support.v4.app.Fragment
import com.ellenia.direto.fragments.PermissionFragment
import rx.Subscriber

object Ask {
  fun askFor(fragment: Fragment): AskBuilder = AskBuilder(fragment)

  class PermissionResult {
    var requestCode: Int = 0
    var permission: String = ""

    constructor(requestCode: Int, permission: String) {
      this.requestCode = requestCode
      this.permission = permission
    }

    companion object;

    fun ask(fragment: Fragment, subscriber: Subscriber<in PermissionResult>) {
      Ask.askFor(fragment).apply { permissions = arrayOf(permission) }.requestWithRationale(subscriber)
    }
  }

  class AskBuilder(private val fragment: Fragment) {
    lateinit var permissions: Array<String>

    private fun getPermissionFragment(): PermissionFragment {
      // The tag comes from the caller's class, so fragments of the same class in one activity
      // share a single PermissionFragment.
      val tag = "${fragment.javaClass}~ask"
      // Throws if the fragment is not attached to an activity.
      val fragmentManager = fragment.activity!!.supportFragmentManager
      var retFragment = fragmentManager.findFragmentByTag(tag) as PermissionFragment?
      if (retFragment == null) {
        retFragment = PermissionFragment()
        fragmentManager.beginTransaction()
          .add(retFragment, tag)
          .commit()
        // Runs the add at once, so the fragment is attached before request is called and a later
        // lookup by tag finds it.
        fragmentManager.executePendingTransactions()
      }
      return retFragment
    }

    fun request(subscriber: Subscriber<in PermissionResult>) {
      val fragment = getPermissionFragment()
      fragment.request(permissions, subscriber)
    }

    fun requestWithRationale(subscriber: Subscriber<in PermissionResult>) {
      val fragment = getPermissionFragment()
      fragment.requestWithRationale(permissions, subscriber)
    }
  }
}
