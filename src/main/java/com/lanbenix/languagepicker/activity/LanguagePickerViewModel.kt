/*
 * Loads the language list and, for users who have not purchased, runs a three-second loading
 * indicator. The countdown's ticks raise the progress percent and cycle the shown language name,
 * and onFinish hides the loading. Purchase is checked again on every tick. A purchase during the
 * countdown sets progress to 100 and hides the loading.
 */
package com.lanbenix.languagepicker.activity

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lanbenix.adsmodule.AdsManager
import model.Language
import repository.LanguageRepository

private const val LOADING_MILLIS = 3000L

internal class LanguagePickerViewModel(application: Application) :
    AndroidViewModel(application) {
    var pageCount = 4

    val languages: MutableLiveData<List<Language>> = MutableLiveData()
    val currentLanguageName: MutableLiveData<String?> = MutableLiveData()

    val progress: MutableLiveData<Int?> = MutableLiveData()
    val loadingVisible: MutableLiveData<Boolean?> = MutableLiveData(false)

    /**
     * Runs on construction; setting value requires the main thread, so the ViewModel must be
     * created there.
     */
    init {
        val languages = LanguageRepository.load(application)
        this.languages.value = languages

        if (!AdsManager.get().isPurchased()) {
            loadingVisible.value = true
            startProgressTimer(languages)
        } else {
            loadingVisible.value = false
        }
    }

    fun startProgressTimer(languages: List<Language>) {
        // Spreads the ticks so that each language name shows about once over LOADING_MILLIS. For
        // example, 30 languages give a 100 ms interval. An empty list gets a single interval of
        // LOADING_MILLIS.
        val interval = if (languages.isNotEmpty()) (LOADING_MILLIS / languages.size) else LOADING_MILLIS
        ProgressCountdownTimer(
            countDownInterval = interval,
            viewModel = this,
            languages = languages
        ).start()
    }

    private class ProgressCountdownTimer(
        countDownInterval: Long,
        private val viewModel: LanguagePickerViewModel,
        private val languages: List<Language>
    ) : CountDownTimer(LOADING_MILLIS, countDownInterval) {

        /**
         * Advances once per tick; past the list end getOrNull gives null, and the last name stays
         * shown.
         */
        var index = 0

        override fun onFinish() {
            viewModel.loadingVisible.value = false
        }

        override fun onTick(millisUntilFinished: Long) {
            if (AdsManager.get().isPurchased()) {
                viewModel.progress.value = 100
                viewModel.loadingVisible.value = false
                return
            }

            // Percent elapsed: with 2250 ms left, 2250 / 3000 = 0.75, so progress is 100 - 75 =
            // 25; the first tick, at about 3000 ms left, gives about 0.
            val value = 100 - (100 * (millisUntilFinished * 1f / LOADING_MILLIS)).toInt()

            viewModel.progress.value = value

            languages.getOrNull(index)?.let { language ->
                viewModel.currentLanguageName.value = language.name
            }
            index++
        }
    }
}
