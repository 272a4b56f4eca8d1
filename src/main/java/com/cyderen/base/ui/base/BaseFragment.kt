/*
 * A base fragment that inflates a data-binding layout, gets a view model and attaches observers to
 * its loading, error, title and subtitle LiveData. onCreateView sets binding and activityHelper.
 * viewModel is set only in onViewCreated, so reading it earlier throws. Both callbacks are final,
 * so subclasses supply only the layout id and the view model class.
 */
package com.cyderen.base.ui.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import helper.FragmentActivityHelper
import app.click.MusicSearchViewModel
import app.ui.observers.BaseViewModel
import app.ui.observers.ChangeObserver
import app.ui.observers.DispatchObserver
import app.ui.observers.FragmentObserver
import app.ui.observers.StateObserver

abstract class BaseFragment<T : ViewDataBinding, B : BaseViewModel> : Fragment(){
    abstract fun getViewModel(): MusicSearchViewModel
    abstract fun getLayoutId(): Int
    lateinit var activityHelper : FragmentActivityHelper
    lateinit var binding: T
    lateinit var viewModel: B

    /** Shown while viewModel.loading is true (FragmentObserver kind 0). */
    val progressDialog: ProgressDialog by lazy { ProgressDialog(requireContext()) }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        activityHelper = FragmentActivityHelper(requireActivity())
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the runtime class of getViewModel() is used. The fragment-scoped provider returns
        // its own instance for that class and creates it on the first call.
        viewModel = ViewModelProvider(this)[getViewModel()::class.java] as B
        binding.setLifecycleOwner(this)
        // Using viewLifecycleOwner stops delivery when the view is destroyed, and it avoids
        // stacking duplicate observers after the view is recreated.
        viewModel.loading.observe(viewLifecycleOwner, FragmentObserver(this, DEFAULT_FLAG))
        viewModel.errorMessage.observe(viewLifecycleOwner, ChangeObserver(this, DEFAULT_FLAG))
        viewModel.title.observe(viewLifecycleOwner, StateObserver(this, DEFAULT_FLAG))
        viewModel.subtitle.observe(viewLifecycleOwner, DispatchObserver(this, DEFAULT_FLAG))
    }
}
