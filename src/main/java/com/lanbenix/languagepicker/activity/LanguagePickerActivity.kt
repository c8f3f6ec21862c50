/*
 * The preselected row is computed once, from the languages value present at creation; later
 * emissions only refresh the adapter's list. The loading overlay, the progress and the language
 * name follow their own LiveData streams. Done reads the adapter's selection, not the
 * preselection.
 */
package com.lanbenix.languagepicker.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.face.analyzer.utils.AppUtils
import languagepicker.R

/**
 * Lists the app's languages with their flags; Done applies the chosen one to the whole app
 * through AppCompatDelegate.setApplicationLocales (kept across restarts) and closes the picker.
 */
class LanguagePickerActivity : AppCompatActivity() {

    private val viewModel: LanguagePickerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.language_picker_activity)
        val languages = viewModel.languages.value.orEmpty()
        val current = AppUtils.getCurrentLocale().toLanguageTag()
        // An exact tag match is tried first, then the language part alone. A current tag of pt-BR
        // matches a code pt when no pt-BR entry exists.
        val selected = languages.indexOfFirst { it.code == current }
            .takeIf { it >= 0 } ?: languages.indexOfFirst { it.code == current.substringBefore("-") }
        // No match gives -1, which is coerced to 0, so the first language is preselected.
        val adapter = LanguageAdapter(selected.coerceAtLeast(0)) {}
        findViewById<RecyclerView>(R.id.languageList).apply {
            layoutManager = LinearLayoutManager(this@LanguagePickerActivity)
            this.adapter = adapter
        }
        viewModel.languages.observe(this) { adapter.setLanguages(it) }

        val loading = findViewById<View>(R.id.loadingLayout)
        val progress = findViewById<ProgressBar>(R.id.loadingProgress)
        val name = findViewById<TextView>(R.id.loadingLanguage)
        // A null or false value hides the overlay, and a null progress shows as 0.
        viewModel.loadingVisible.observe(this) { loading.visibility = if (it == true) View.VISIBLE else View.GONE }
        viewModel.progress.observe(this) { progress.progress = it ?: 0 }
        viewModel.currentLanguageName.observe(this) { name.text = it }

        findViewById<View>(R.id.doneButton).setOnClickListener {
            // Without a selection the app's locales are left as they are, and the picker still
            // closes.
            adapter.getSelectedLanguage()?.let {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it.code))
            }
            finish()
        }
    }
}
