/*
 * Describes the start-up data for each screen as a sealed set of cases, most wrapping the
 * Application and one also carrying a string. InputViewModelFactory receives one case and casts it
 * to the subclass that the requested ViewModel's constructor takes, so the case given must match
 * that screen.
 */
package com.lanbenix.face.analyzer.base

import android.app.Application

/**
 * The property is nullable here only so that EmptyInput can pass nothing; every data case
 * overrides it as non-null.
 */
sealed class BaseInput(open val application: Application? = null) {

    data class MainInput(override val application: Application, val test: String) : BaseInput(application)

    data class BeautyScanInput(override val application: Application) : BaseInput(application)

    data class CompareCelebrityInput(override val application: Application) : BaseInput(application)

    data class BeautyTipsInput(override val application: Application) : BaseInput(application)

    data class ShowdownPrepareInput(override val application: Application) : BaseInput(application)

    data class ShowdownResultInput(override val application: Application) : BaseInput(application)

    data class FaceCompareInput(override val application: Application) : BaseInput(application)

    data class FaceReadingInput(override val application: Application) : BaseInput(application)

    data class CropInput(override val application: Application) : BaseInput(application)

    data class ChooseLanguageInput(override val application: Application) : BaseInput(application)

    data class SymmetryInput(override val application: Application) : BaseInput(application)

    object EmptyInput : BaseInput()
}
