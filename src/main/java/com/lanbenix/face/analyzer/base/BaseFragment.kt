/*
 * Gives each page one binding for the fragment's whole life and returns its root every time a view
 * is created. initViews runs once the view exists. Rx subscriptions in disposables end with each
 * view, so a recreated view starts with an empty set.
 */
package com.lanbenix.face.analyzer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base of the app's pages: the subclass hands over its binding and ViewModel as lazies and sets
 * the page up in initViews() once its view exists.
 */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    /**
     * Lives as long as the fragment, not its view, so the same views are reused when the page
     * comes back from the back stack.
     */
    val binding: VB by lazy { getLazyBinding().value }

    /**
     * Resolved on first read; nothing here forces it.
     */
    val viewModel: VM by lazy { getLazyViewModel().value }

    /**
     * Subscriptions of the current view; cleared when the view is destroyed.
     */
    val disposables = CompositeDisposable()

    abstract fun getLazyBinding(): Lazy<VB>

    abstract fun getLazyViewModel(): Lazy<VM>

    abstract fun initViews()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept for the fragment's life, so a recreated view detaches it first.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for each new view, so listeners and subscriptions are set up again on the reused
        // binding.
        initViews()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the set usable for the next view's subscriptions.
        disposables.clear()
        super.onDestroyView()
    }
}
