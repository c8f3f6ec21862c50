/*
 * The label is set once. A coroutine in lifecycleScope then suspends on splashFinished until it
 * first emits true. It is cancelled if the activity is destroyed first, and then no navigation
 * happens.
 */
package com.lanbenix.face.analyzer.ui.splash

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.AnimatedTextBinding
import app.res.AppResources.Strings
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The launcher: shows the app's name until SplashViewModel says the splash is over, then the
 * onboarding pages.
 */
class SplashActivity : BaseActivity<AnimatedTextBinding, SplashViewModel>() {

    override fun getLazyBinding() = lazy { AnimatedTextBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<SplashViewModel>()

    override fun setupInit() {
        binding.label.setText(Strings.appName)
        lifecycleScope.launch {
            viewModel.splashFinished.first { it }
            startActivity(Intent(this@SplashActivity, OnboardingActivity::class.java))
            // Finishing removes the splash from the back stack, so back from onboarding does not
            // return here.
            finish()
        }
    }
}
