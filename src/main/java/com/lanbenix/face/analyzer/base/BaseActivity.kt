/*
 * Fixes the order in which a screen is built. The ads module's premium flag is set, the binding
 * becomes the content view and the ViewModel is created. Then billing, setupInit, onPostInit and
 * onViewReady run in turn. Binding and ViewModel come as lazies from the subclass and resolve on
 * first use, and Rx subscriptions collected in disposables end in onDestroy.
 */
package com.lanbenix.face.analyzer.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.lanbenix.adsmodule.AdsConstant
import io.reactivex.rxjava3.disposables.CompositeDisposable
import premium.PremiumPrefs

/**
 * Base of the app's screens: the subclass hands over its binding and ViewModel as lazies, and
 * builds the screen in setupInit() once the binding is the content view.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Resolved on first read, which is setContentView in onCreate, so getLazyBinding must be able
     * to deliver by then.
     */
    val binding: VB by lazy { getLazyBinding().value }

    val viewModel: VM by lazy { getLazyViewModel().value }

    /**
     * Cleared when the screen is destroyed.
     */
    val disposables = CompositeDisposable()

    abstract fun getLazyBinding(): Lazy<VB>

    abstract fun getLazyViewModel(): Lazy<VM>

    abstract fun setupInit()

    /**
     * Runs after setupInit(), once the screen is built.
     */
    open fun onPostInit() {}

    /**
     * Runs after onPostInit().
     */
    open fun onViewReady() {}

    /**
     * Runs before setupInit(); screens that sell premium create their billing connection here.
     */
    open fun initBillingLifeCycle() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ads module's flag follows the stored premium flag, also after a restart.
        AdsConstant.isPremium = PremiumPrefs.isPremium(this)
        setContentView(binding.root)
        // Created now, so fragments that share it through activityViewModels() find this one.
        viewModel
        initBillingLifeCycle()
        setupInit()
        onPostInit()
        onViewReady()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
