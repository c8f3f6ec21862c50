/*
 * Exposes a state flow that starts false and is set to true by a five-second Rx timer started in
 * init. The subscription is registered through addDisposables.
 */
package com.lanbenix.face.analyzer.ui.splash

import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.extension.applyDefaults
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

class SplashViewModel : BaseViewModel(BaseInput.EmptyInput) {
    /**
     * Starts false. Only the timer subscription writes it, and nothing here sets it back to false.
     */
    val splashFinished = MutableStateFlow(false)

    init {
        // Marks the splash as finished after a fixed delay
        addDisposables(
            Observable.timer(5, TimeUnit.SECONDS)
                .applyDefaults()
                .subscribe {
                    splashFinished.value = true
                }
        )
    }
}
