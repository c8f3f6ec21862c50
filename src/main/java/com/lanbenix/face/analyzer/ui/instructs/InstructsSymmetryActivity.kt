/*
 * Shows an instruction screen with three symmetry example images and a button that opens
 * SymmetryActivity. onCreate sets the content view from the lazily inflated binding before
 * setupToolbar and setupViews, which read views from that same binding. Glide loads each drawable
 * into its image view and ties the load to this activity. Tapping the button starts
 * SymmetryActivity and then dispatches a back press. The toolbar home item also goes back.
 */
package com.lanbenix.face.analyzer.ui.instructs

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import app.binding.InstructsSymmetryBinding
import app.res.AppResources
import com.lanbenix.face.analyzer.ui.symmetry.SymmetryActivity

class InstructsSymmetryActivity : AppCompatActivity() {
    /**
     * Lazy so inflation waits until first use in onCreate, when the activity's layoutInflater is
     * available.
     */
    private val binding by lazy {
        InstructsSymmetryBinding.inflate(layoutInflater)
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
        Glide
            .with(this)
            .load(AppResources.Drawables.symmetryOne)
            .into(binding.imageOne)
        Glide.with(this).load(AppResources.Drawables.symmetryTwo)
            .into(binding.imageTwo)
        Glide.with(this).load(AppResources.Drawables.symmetryThree)
            .into(binding.imageThree)
    }

    private fun onGotItClick(view: View) {
        // Started before the back press, so the next screen is launched as this one goes away.
        startActivity(Intent(this, SymmetryActivity::class.java))
        this.onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
