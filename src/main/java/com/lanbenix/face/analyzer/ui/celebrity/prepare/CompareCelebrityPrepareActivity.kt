package com.lanbenix.face.analyzer.ui.celebrity.prepare

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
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
import com.lanbenix.face.analyzer.ui.celebrity.result.CompareCelebrityResultActivity

/**
 * The user picks a photo; it is searched against the celebrity face sets and the matches are listed,
 * most alike first. "See your card" opens the result card of the best match.
 */
class CompareCelebrityPrepareActivity : AppCompatActivity() {

    val viewModel: CompareCelebrityPrepareViewModel by viewModels {
        InputViewModelFactory(BaseInput.CompareCelebrityInput(application))
    }

    private var photo: Uri? = null

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            photo = it
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.celebrity_photo))
            viewModel.search(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.celebrity_prepare)
        setSupportActionBar(findViewById(R.id.celebrity_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.celebrity_title)
        val matches = findViewById<RecyclerView>(R.id.celebrity_matches)
        matches.layoutManager = LinearLayoutManager(this)
        val status = findViewById<TextView>(R.id.celebrity_status)
        val openResult = findViewById<View>(R.id.celebrity_open_result)
        findViewById<View>(R.id.celebrity_pick).setOnClickListener { pickPhoto.launch("image/*") }
        viewModel.result.observe(this) { result ->
            findViewById<View>(R.id.celebrity_progress).visibility =
                if (result is Result2.Processing) View.VISIBLE else View.GONE
            openResult.visibility = if (result is Result2.Success) View.VISIBLE else View.GONE
            when (result) {
                is Result2.Processing -> {
                    status.setText(R.string.celebrity_searching)
                    matches.adapter = null
                }
                is Result2.Success -> {
                    status.setText(R.string.celebrity_found)
                    matches.adapter = CelebritiesAdapter(result.data)
                    openResult.setOnClickListener {
                        startActivity(
                            Intent(this, CompareCelebrityResultActivity::class.java).setData(photo)
                                .putExtra(CompareCelebrityResultActivity.EXTRA_RESULT, Gson().toJson(result.data.first()))
                        )
                    }
                }
                is Result2.Error -> status.setText(R.string.celebrity_no_face)
                else -> {}
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
