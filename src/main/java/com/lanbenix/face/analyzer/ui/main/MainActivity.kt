/*
 * Sets up the home screen: a toolbar with a drawer toggle, seven feature cards, an offer image and
 * the drawer's navigation menu. Each of these starts another activity through open. The view model
 * built from MainInput is asked to trackIfEnabled once all views are wired.
 */
package com.lanbenix.face.analyzer.ui.main

import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import app.binding.MainScreenBinding3
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.ui.beauty.image.BeautyScanActivity
import com.lanbenix.face.analyzer.ui.beauty.video.recorded.AlbumVideosActivity
import com.lanbenix.face.analyzer.ui.beauty.video.recorder.ShortVideoActivity
import com.lanbenix.face.analyzer.ui.celebrity.prepare.CompareCelebrityPrepareActivity
import com.lanbenix.face.analyzer.ui.compare.FaceCompareActivity
import com.lanbenix.face.analyzer.ui.instructs.InstructsSymmetryActivity
import com.lanbenix.face.analyzer.ui.privacy.HowToUseActivity
import com.lanbenix.face.analyzer.ui.privacy.PrivacyPolicyActivity
import com.lanbenix.face.analyzer.ui.purchase.GetProActivity
import com.lanbenix.face.analyzer.ui.purchase.SubscriptionActivity
import com.lanbenix.face.analyzer.ui.reading.FaceReadingActivity
import com.lanbenix.face.analyzer.ui.showdown.prepare.ShowdownPrepareActivity
import com.lanbenix.face.analyzer.ui.skin.SkinAnalyzerActivity
import com.lanbenix.face.analyzer.ui.tips.BeautyTipsActivity
import com.lanbenix.languagepicker.activity.LanguagePickerActivity

/**
 * The main screen: seven feature cards and a drawer with the other screens.
 */
class MainActivity : BaseActivity<MainScreenBinding3, MainScreenHandler>() {

    override fun getLazyBinding() = lazy { MainScreenBinding3.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<MainScreenHandler> {
        InputViewModelFactory(BaseInput.MainInput(application, ""))
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        // The toggle draws the toolbar's drawer icon. Adding it as a drawer listener and calling
        // syncState makes the icon follow the drawer's open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar, R.string.drawer_open, R.string.drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Labels and names are paired by index, so the two lists must keep the same length and
        // order. A label without a matching name would throw an IndexOutOfBoundsException.
        val labels = listOf(
            binding.text1, binding.text2, binding.text3, binding.text4, binding.text5, binding.text6,
            binding.text7
        )
        val names = listOf(
            R.string.main_beauty_score, R.string.main_face_reading, R.string.main_symmetry,
            R.string.main_skin, R.string.main_face_compare, R.string.main_celebrity,
            R.string.main_showdown
        )
        labels.forEachIndexed { index, label -> label.setText(names[index]) }
        // The card order matches the names above: card1 is the beauty score, card5 the face
        // compare and card7 the showdown.
        binding.card1.setOnClickListener { open(BeautyScanActivity::class.java) }
        binding.card2.setOnClickListener { open(FaceReadingActivity::class.java) }
        binding.card3.setOnClickListener { open(InstructsSymmetryActivity::class.java) }
        binding.card4.setOnClickListener { open(SkinAnalyzerActivity::class.java) }
        binding.card5.setOnClickListener { open(FaceCompareActivity::class.java) }
        binding.card6.setOnClickListener { open(CompareCelebrityPrepareActivity::class.java) }
        binding.card7.setOnClickListener { open(ShowdownPrepareActivity::class.java) }
        // The footer's offer picture opens the sale screen with its running discount.
        binding.image8.setImageResource(R.drawable.limited_offer_background)
        // The offer image leads to SubscriptionActivity, while the drawer's pro entry opens
        // GetProActivity.
        binding.image8.setOnClickListener { open(SubscriptionActivity::class.java) }
        binding.navigationView.inflateMenu(R.menu.main_drawer)
        // Every drawer item closes the drawer, including ids not listed, and returning true marks
        // the item as handled.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_short_video -> open(ShortVideoActivity::class.java)
                R.id.nav_album -> open(AlbumVideosActivity::class.java)
                R.id.nav_tips -> open(BeautyTipsActivity::class.java)
                R.id.nav_pro -> open(GetProActivity::class.java)
                R.id.nav_language -> open(LanguagePickerActivity::class.java)
                R.id.nav_how_to_use -> open(HowToUseActivity::class.java)
                R.id.nav_privacy -> open(PrivacyPolicyActivity::class.java)
            }
            binding.drawerLayout.closeDrawers()
            true
        }
        viewModel.trackIfEnabled()
    }

    /**
     * A plain explicit intent with no extras or flags, so with the standard launch mode each tap
     * stacks the new screen above this one and back returns here.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
    }
}
