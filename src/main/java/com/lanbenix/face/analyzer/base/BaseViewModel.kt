/*
 * Keeps the screen's BaseInput and collects RxJava subscriptions, which are all disposed together
 * when the ViewModel is cleared.
 */
package com.lanbenix.face.analyzer.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class BaseViewModel(val inputData: BaseInput) : ViewModel() {

    /**
     * Disposables for RXJava: disposed when this viewModel is cleared
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Once onCleared has run, the composite is disposed, and it disposes anything added afterwards
     * right away.
     */
    fun addDisposables(vararg ds: Disposable) {
        ds.forEach { disposable ->
            this.disposables.add(disposable)
        }
    }
}
