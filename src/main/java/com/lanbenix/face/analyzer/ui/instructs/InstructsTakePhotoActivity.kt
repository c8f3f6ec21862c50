/*
 * Shows a photo-taking instruction screen with a toolbar back arrow and a button that finishes the
 * activity. onCreate sets the lazily inflated layout before wiring the toolbar and button, then
 * calls setShowInterstitialOnBackPress. The toolbar home item goes through
 * onBackPressedDispatcher, so it takes the same back handling as the system back button. The Got
 * it button calls finish directly and skips that handling.
 */
package com.lanbenix.face.analyzer.ui.instructs

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanbenix.face.analyzer.extension.setShowInterstitialOnBackPress
import app.binding.BannerToolbarBinding
import app.res.AppResources

class InstructsTakePhotoActivity : AppCompatActivity() {
    private val binding by lazy {
        BannerToolbarBinding.inflate(layoutInflater)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(AppResources.Drawables.backIcon)
    }

    private fun setupViews() {
        binding.btnGotIt.setOnClickListener {
            onGotItClick(it)
        }
    }

    private fun onGotItClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()
        setupViews()
        setShowInterstitialOnBackPress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
