/*
 * Base presenter that keeps a reference to its attached view and queues view actions until a view
 * is present. It also maps its own create, attach, detach and destroy calls onto an Android
 * LifecycleRegistry so it can act as a LifecycleOwner. onCreate must run first, because it builds
 * the lateinit registry that the other lifecycle methods and getLifecycle use. Icepick restores
 * annotated fields from the Bundle on create and writes them back in onSaveState.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.os.Bundle

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.interfaces.views.BaseView

import icepick.Icepick

import java.util.ArrayList

abstract class SimplePresenter<T : BaseView> : LifecycleOwner, BasePresenter {
    var view: T? = null
    var destroyed = false
    var app: DeliveryApplication = DeliveryApplication.getInstance()
    /** The same application as app, under the name the presenters' helpers read. */
    val application: DeliveryApplication
        get() = app
    /**
     * Holds view actions requested while no view is attached. They run in insertion order on the
     * next onAttach, then the list is emptied.
     */
    private val pendingActions = ArrayList<(view: T) -> Unit>()
    private lateinit var mLifecycleRegistry: LifecycleRegistry

    override fun onCreate(savedInstance: Bundle?) {
        Icepick.restoreInstanceState(this, savedInstance)
        destroyed = false
        // A new registry is built on every onCreate; calling onAttach, onDetach, onDestroy or
        // getLifecycle before this throws UninitializedPropertyAccessException.
        mLifecycleRegistry = LifecycleRegistry(this)
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
    }

    override fun onDestroy() {
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        // Emptying the list stops queued actions from ever reaching a view after destroy.
        pendingActions.clear()
        destroyed = true
    }

    override fun onPause() {

    }

    override fun onSaveState(outState: Bundle?) {
        Icepick.saveInstanceState(this, outState)
    }

    final override fun onAttach(v: BaseView) {
        view = v as T
        if (pendingActions.size > 0) {
            // Queued actions run before the lifecycle reaches RESUMED. An action that calls
            // runWhenAttached runs at once, because the view is already set.
            for (action in pendingActions) action(view!!)
            pendingActions.clear()
        }

        // The state is marked in two steps so that observers pass through STARTED before RESUMED.
        mLifecycleRegistry.markState(Lifecycle.State.STARTED)
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED)
    }

    final override fun onDetach() {
        // The state steps back down through STARTED to CREATED. Once the view is cleared, later
        // runWhenAttached calls are queued.
        mLifecycleRegistry.markState(Lifecycle.State.STARTED)
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
        view = null
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // DO NOTHING
    }

    fun runWhenAttached(action: (view: T) -> Unit) {
        if (view != null) {
            action(view!!)
        } else {
            pendingActions.add(action)
        }
    }

    final override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }
}
