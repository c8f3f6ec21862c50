/*
 * Opens the tips screen from the main screen's drawer item and compares each tab's list with the
 * BeautyTipsLoader set expected for it. It then opens one tip and checks its detail screen.
 * laidOut measures and lays out a list by hand, so holders exist for
 * findViewHolderForAdapterPosition.
 */
package com.lanbenix.face.analyzer.ui.tips

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.AppResources
import com.google.android.material.tabs.TabLayout
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.ui.main.MainActivity
import com.lanbenix.face.analyzer.ui.tipsdetails.BeautyTipsDetailsActivity
import com.lanbenix.face.analyzer.utils.BeautyTipsLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BeautyTipsActivityTest {

    private fun RecyclerView.laidOut(): RecyclerView = apply {
        // measure(0, 0) passes an unspecified spec of size zero, and the fixed 1000×4000 bounds
        // give room for the first rows.
        measure(0, 0)
        layout(0, 0, 1000, 4000)
    }

    @Test
    fun eachCategoryShowsItsTipsAndATipOpensItsNumberedLines() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navigationView.menu.performIdentifierAction(R.id.nav_tips, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BeautyTipsActivity::class.java.name, intent.component!!.className)
        val tips = Robolectric.buildActivity(BeautyTipsActivity::class.java, intent).setup().get()
        val tabs = tips.findViewById<TabLayout>(AppResources.Ids.tabLayout)
        val list = tips.findViewById<RecyclerView>(AppResources.Ids.recyclerView)

        // Tab order as the ViewModel gives it: third, second, fourth, first, fifth loader set.
        val sets = listOf(
            BeautyTipsLoader.getThirdBeautyTips(tips), BeautyTipsLoader.getSecondBeautyTips(tips),
            BeautyTipsLoader.getFourthBeautyTips(tips), BeautyTipsLoader.getFirstBeautyTips(tips),
            BeautyTipsLoader.getFifthBeautyTips(tips)
        )
        assertEquals(5, tabs.tabCount)
        // Walking down to index 0 leaves the first tab selected, so the tip clicked below comes
        // from sets[0].
        for (index in 4 downTo 0) {
            tabs.getTabAt(index)!!.select()
            // Idling lets the tab change reach the adapter before its count is read.
            ShadowLooper.idleMainLooper()
            assertEquals(sets[index].size, list.adapter!!.itemCount)
            val label = list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<TextView>(AppResources.Ids.label)
            assertEquals(sets[index][0].title, label.text.toString())
        }

        // Position 1 of the first tab, so the detail screen must show sets[0][1].
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val open = shadowOf(tips).nextStartedActivity
        assertEquals(BeautyTipsDetailsActivity::class.java.name, open.component!!.className)
        val details = Robolectric.buildActivity(BeautyTipsDetailsActivity::class.java, open).setup().get()
        val tip = sets[0][1]
        assertEquals(tip.title, details.supportActionBar!!.title)
        val lines = details.findViewById<RecyclerView>(AppResources.Ids.recyclerView).laidOut()
        assertEquals(tip.content.size, lines.adapter!!.itemCount)
        val first = lines.findViewHolderForAdapterPosition(0)!!.itemView
        // Lines are numbered from 1 over the total, so the first of five reads 1/5.
        assertEquals("1/${tip.content.size}", first.findViewById<TextView>(AppResources.Ids.labelText).text.toString())
        assertEquals(tip.content[0], first.findViewById<TextView>(AppResources.Ids.nameText).text.toString())
    }
}
