/*
 * Abstract base that inflates a data-binding layout and gets a ViewModel scoped to the fragment.
 * onCreateView is final, so subclasses supply layoutId and viewModelClass and do their setup in
 * onViewModelReady. That hook runs after binding and viewModel are both assigned and before the
 * root view is returned.
 */
package com.ellenia.direto.fragments

import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellenia.direto.viewmodel.BaseViewModel

/**
 * Esse fragment base gerencia instâncias do ViewModel
 */
abstract class BaseFragment<T : BaseViewModel, U : ViewDataBinding> : Fragment() {

    lateinit var binding: U

    lateinit var viewModel: T

    internal var snackbar: Snackbar? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // ViewModelProviders.of(this) hands back the same instance for this fragment across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(viewModelClass)
        onViewModelReady()
        return binding.root
    }

    abstract fun onViewModelReady()

    abstract val viewModelClass: Class<T>

    abstract val layoutId: Int

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
