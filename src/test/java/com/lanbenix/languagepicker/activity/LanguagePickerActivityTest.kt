/*
 * Drives the language flow under Robolectric: it opens the main screen, taps the drawer's language
 * item, and starts the picker from the intent that tap produced. It waits out the picker's loading
 * cover, checks the five language names in order and that each tag has a flag asset, then picks
 * the second row and confirms it. Last, it checks the app locale and that a fresh picker shows
 * that row checked. The @After hook resets the application locales to the empty list, so no later
 * test inherits the picked language.
 */
package com.lanbenix.languagepicker.activity

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.binding.MainScreenBinding3
import app.res.AppResources
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.utils.AppUtils
import languagepicker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Picking the app's language from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun systemLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /**
     * Measures and lays out the list at 1080 by 1920 so the RecyclerView creates its row views,
     * since without a layout pass it has no children. Only the rows that fit in that height are
     * returned.
     */
    private fun rows(picker: LanguagePickerActivity): List<View> {
        val list = picker.findViewById<RecyclerView>(R.id.languageList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.children.toList()
    }

    @Test
    fun aLanguagePickedFromTheDrawerIsAppliedAndKeptAfterARestart() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = MainScreenBinding3.bind(main.findViewById<View>(AppResources.Ids.drawerLayout).parent as View)
        binding.navigationView.menu.performIdentifierAction(com.lanbenix.face.analyzer.R.id.nav_language, 0)
        val intent = shadowOf(main).nextStartedActivity
        val picker = Robolectric.buildActivity(LanguagePickerActivity::class.java, intent).setup().get()

        val loading = picker.findViewById<View>(R.id.loadingLayout)
        assertEquals(View.VISIBLE, loading.visibility) // the progress an unpaid user waits through
        // Advances the main looper's clock by three seconds and runs the posts that fall due,
        // which must hide the loading cover.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, loading.visibility)

        val rows = rows(picker)
        val names = rows.map { it.findViewById<TextView>(R.id.txtName).text.toString() }
        assertEquals(listOf("English", "Español", "Français", "Português (Brasil)", "Tiếng Việt"), names)
        // open throws if a file is absent, so every listed tag needs flags/<tag>.webp among the
        // picker's assets.
        listOf("en", "es", "fr", "pt-BR", "vi").forEach { picker.assets.open("flags/$it.webp").close() }

        // The second row is Español, which matches the tag es asserted below.
        rows[1].performClick()
        picker.findViewById<View>(R.id.doneButton).performClick()
        assertEquals("es", AppUtils.getCurrentLocale().toLanguageTag())
        assertTrue(picker.isFinishing)

        val again = Robolectric.buildActivity(LanguagePickerActivity::class.java).setup().get()
        val checked = rows(again).map { it.findViewById<View>(R.id.imgCheck).isSelected }
        assertEquals(listOf(false, true, false, false, false), checked)
    }
}
