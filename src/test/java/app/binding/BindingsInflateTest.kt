/*
 * Runs every view binding against the real layouts under Robolectric. The first test calls each
 * factory in bindings once, walks the binding's public View fields and checks that each sits under
 * binding.root. It then spot-checks one id mapping and inflating into a parent. The second test
 * compares the same-named constants of two resource holders field by field and counts how many it
 * compared.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import app.res.AppResources
import app.ui.binding.ContentBinding
import app.ui.binding.DetailBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.ProgressBinding
import app.ui.binding.SettingsBinding
import app.ui.binding.SubscriptionBinding
import app.ui.binding.TimerBinding
import com.lanbenix.face.analyzer.R
import databinding.ItemSkinAnalysisResultBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Every view binding inflates its own layout through its `inflate`, finds each view it requires
 * with the class it casts to, and the short names read through res.R keep AppResources' numbers.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /**
     * The app theme is applied, so layouts that use theme attributes inflate as they would on a
     * device.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    )

    /**
     * One factory per binding; a binding left out of this list is never inflated by this test.
     */
    private val bindings: List<(LayoutInflater) -> ViewBinding> = listOf(
        { AnimatedTextBinding.inflate(it) }, { BannerListBinding.inflate(it) }, { BannerListBinding2.inflate(it) },
        { BannerListBinding3.inflate(it) }, { BannerToolbarBinding.inflate(it) }, { CameraBinding.inflate(it) },
        { CardItemBinding.inflate(it) }, { CardListBinding.inflate(it) }, { CardTextBinding.inflate(it) },
        { CardTextBinding2.inflate(it) }, { CollapsibleBannerLayoutBinding.inflate(it) }, { DialogButtonsBinding.inflate(it) },
        { DualTextBinding.inflate(it) }, { FabMenuBinding.inflate(it) }, { FrameTwoTextBinding.inflate(it) },
        { HomeScreenBinding.inflate(it) }, { ImageOnlyBinding.inflate(it) }, { ImagePagerScreenBinding.inflate(it) },
        { ImagePairBinding.inflate(it) }, { ImageTextItemBinding.inflate(it) }, { ImageTextRowBinding.inflate(it) },
        { ImageViewBinding.inflate(it) }, { InfoDialogBinding.inflate(it) }, { InstructsSymmetryBinding.inflate(it) },
        { ListScreenBinding.inflate(it) }, { ListTabsBinding.inflate(it) }, { LottieLinearBinding.inflate(it) },
        { MainScreenBinding.inflate(it) }, { MainScreenBinding2.inflate(it) }, { MainScreenBinding3.inflate(it) },
        { MotionCardBinding.inflate(it) }, { NativeAdScreenBinding.inflate(it) }, { ProfileBinding.inflate(it) },
        { ProgressResultBinding.inflate(it) }, { ProgressViewBinding.inflate(it) }, { ResultBinding.inflate(it) },
        { ResultCardBinding.inflate(it) }, { RootTextBinding.inflate(it) }, { ScoreBoardBinding.inflate(it) },
        { SearchBinding.inflate(it) }, { ShapeImageItemBinding.inflate(it) }, { ShowdownBinding.inflate(it) },
        { SmallNativeAdBinding.inflate(it) }, { SplashBinding.inflate(it) }, { SymmetryScoreItemBinding.inflate(it) },
        { TextGridBinding.inflate(it) }, { ThreeRowsBinding.inflate(it) }, { ThreeTextBinding.inflate(it) },
        { ThreeTextBinding2.inflate(it) }, { TouchImageBinding.inflate(it) }, { TwoTextRowBinding.inflate(it) },
        { VideoBannerBinding.inflate(it) }, { WebScreenBinding.inflate(it) }, { ZoomImageItemBinding.inflate(it) },
        { ContentBinding.inflate(it) }, { DetailBinding.inflate(it) }, { HeaderBinding.inflate(it) },
        { ProgressBinding.inflate(it) }, { SettingsBinding.inflate(it) }, { SubscriptionBinding.inflate(it) },
        { TimerBinding.inflate(it) }, { ItemSkinAnalysisResultBinding.inflate(it) },
    )

    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        // runCatching turns each failure into its message and each success into null, so one run
        // lists every broken binding instead of stopping at the first.
        val failures = bindings.mapNotNull { inflate ->
            runCatching {
                val binding = inflate(inflater)
                // each non-null view field lies in the inflated tree
                binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) }.forEach { field ->
                    val view = field.get(binding) as View
                    // The field name is the message, so a failure names the view.
                    assertTrue(field.name, view === binding.root || isInside(view, binding.root))
                }
                binding.javaClass.simpleName
            }.exceptionOrNull()?.let { "$it" }
        }
        assertEquals(emptyList<String>(), failures)
        // each field of the card list holds the view of its own name
        CardListBinding.inflate(inflater).run {
            // Field names and id names differ here (titleView against titleText), so this catches
            // a binding that wires a field to a neighbouring view.
            assertEquals(listOf(AppResources.Ids.titleText, AppResources.Ids.subtitleText, AppResources.Ids.footerText),
                listOf(titleView.id, subtitleView.id, footerView.id))
        }
        // a row inflated into its list parent keeps its own root
        val parent = FrameLayout(inflater.context)
        // attachToParent true adds the row to parent after inflating, so its root's parent must be
        // exactly that FrameLayout.
        val row = ImageOnlyBinding.inflate(inflater, parent, true)
        assertEquals(parent, row.root.parent)
    }

    @Test
    fun shortNamesReadThroughResRKeepAppResourcesNumbers() {
        val pins = listOf(res.R.layout::class.java to AppResources.Layouts::class.java, res.R.id::class.java to AppResources.Ids::class.java)
        var checked = 0
        for ((generated, holder) in pins) {
            for (field in generated.fields) {
                // A name with no counterpart in the holder is skipped rather than counted as a
                // failure.
                val pinned = runCatching { holder.getField(field.name) }.getOrNull() ?: continue
                if (field.name.length > 2) continue // readable names are numbered by aapt
                // The message is the field name; expected is the holder's number and actual the
                // generated one, both read as statics.
                assertEquals(field.name, pinned.getInt(null), field.getInt(null))
                checked++
            }
        }
        // Pins how many fields were compared, so a short name vanishing from either class, or a
        // new one appearing, changes the count and fails.
        assertEquals(52, checked)
        // One layout number is also pinned directly, apart from the comparison loop.
        assertEquals(0x7f0d007b, AppResources.Layouts.U)
    }

    private fun isInside(view: View, root: View): Boolean {
        // Climbs from the view's parent until it reaches root. A parent that isn't a ViewGroup
        // ends the climb, so a view outside the tree gives false.
        var p = view.parent
        while (p != null) {
            if (p === root) return true
            p = (p as? ViewGroup)?.parent
        }
        return false
    }
}
