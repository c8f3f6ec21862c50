/*
 * Shows one celebrity match. The user's photo is loaded from the intent's data Uri, and the match
 * is decoded from the JSON in the EXTRA_RESULT extra, with its confidence shown as text. Both
 * buttons hand the same card view to the view model's saveScoreImage, and only the boolean differs
 * between them. The outcomes come back on two observed streams, and this activity shows a toast or
 * opens the share sheet for each.
 */
package com.lanbenix.face.analyzer.ui.celebrity.result

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reading.Result2
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.ui.celebrity.model.CelebrityResult
import com.lanbenix.face.analyzer.ui.celebrity.prepare.CelebritiesAdapter
import com.lanbenix.face.analyzer.utils.AppUtils

/**
 * The result card: the user's photo (the intent's data), how alike, and the matched celebrity
 * (the EXTRA_RESULT extra); the card saves to the gallery or shares as an image.
 */
class CompareCelebrityResultActivity : AppCompatActivity() {

    /**
     * Created lazily on first use by the factory from the celebrity-compare input, and kept across
     * configuration changes like any activity-scoped ViewModel.
     */
    val viewModel: CompareCelebrityResultViewModel by viewModels {
        InputViewModelFactory(BaseInput.CompareCelebrityInput(application))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.celebrity_result)
        setSupportActionBar(findViewById(R.id.celebrity_result_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.celebrity_result_title)
        // The extra must hold a CelebrityResult serialised as JSON for Gson. Its confidence fills
        // the alike text, and the whole result becomes the only row of the match list.
        val result = Gson().fromJson(intent.getStringExtra(EXTRA_RESULT), CelebrityResult::class.java)
        Glide.with(this).load(intent.data).into(findViewById<ImageView>(R.id.celebrity_card_photo))
        findViewById<TextView>(R.id.celebrity_card_alike).text = getString(R.string.celebrity_alike, result.confidence)
        findViewById<RecyclerView>(R.id.celebrity_card_match).apply {
            layoutManager = LinearLayoutManager(this@CompareCelebrityResultActivity)
            // CelebritiesAdapter from the prepare package is reused here with a one-item list.
            adapter = CelebritiesAdapter(listOf(result))
        }
        val card = findViewById<View>(R.id.celebrity_card)
        findViewById<View>(R.id.celebrity_save).setOnClickListener { viewModel.saveScoreImage(card, true) }
        findViewById<View>(R.id.celebrity_share).setOnClickListener { viewModel.saveScoreImage(card, false) }
        // Processing and any other state are ignored; only a finished save or a failure shows a
        // toast.
        viewModel.saveResult.observe(this) {
            when (it) {
                is Result2.Success -> toast(R.string.celebrity_saved)
                is Result2.Error -> toast(R.string.celebrity_save_failed)
                else -> {}
            }
        }
        // A successful share result carries the data AppUtils.shareImage needs to open the share
        // sheet. A failure reuses the save-failed message.
        viewModel.shareResult.observe(this) {
            when (it) {
                is Result2.Success -> AppUtils.shareImage(this, it.data)
                is Result2.Error -> toast(R.string.celebrity_save_failed)
                else -> {}
            }
        }
    }

    private fun toast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_RESULT = "celebrity_result"
    }
}
