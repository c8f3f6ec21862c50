/*
 * Shows one BeautyTips from the launch intent extra "beauty_tips", with its title in the toolbar
 * and its content as a vertical list. onCreate sets the content view first, and then
 * loadTipsFromIntent builds the toolbar and list only when the extra is present and is a
 * BeautyTips.
 */
package com.lanbenix.face.analyzer.ui.tipsdetails

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbenix.face.analyzer.extension.setShowInterstitialOnBackPress
import com.lanbenix.face.analyzer.models.BeautyTips
import com.lanbenix.face.analyzer.utils.AppUtils
import app.binding.BannerListBinding
import app.res.AppResources.Drawables

class BeautyTipsDetailsActivity : AppCompatActivity() {

    /**
     * Inflated on first use, which is the setContentView call in onCreate, so every later access
     * shares the same views.
     */
    private val binding by lazy { BannerListBinding.inflate(layoutInflater) }
    private lateinit var mAdapter: BeautyTipDetailsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        loadTipsFromIntent()
        setShowInterstitialOnBackPress()
    }

    private fun loadTipsFromIntent() {
        // The typed lookup is used where the platform offers it, the untyped one otherwise
        val beautyTips = if (AppUtils.isAtLeastTiramisu()) {
            intent.getParcelableExtra("beauty_tips", BeautyTips::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("beauty_tips") as? BeautyTips
        }
        // With no tips the screen keeps an empty list and a toolbar that is never set as the
        // action bar.
        beautyTips?.let { tips ->
            setupToolbar(tips)
            mAdapter = BeautyTipDetailsAdapter(tips)
            binding.recyclerView.adapter = mAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
        }
    }

    private fun setupToolbar(tips: BeautyTips) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(tips.title)
            actionBar.setHomeAsUpIndicator(Drawables.ic_back)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow goes through the back dispatcher, so it takes the same path as the
            // system back action.
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

}
