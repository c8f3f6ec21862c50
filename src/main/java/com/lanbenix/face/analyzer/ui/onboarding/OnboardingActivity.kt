/*
 * Walks the user through the onboarding pages of a ViewPager2 with a dots indicator, moving one
 * page per tap on the arrow image and starting MainActivity after the last page.
 */
package com.lanbenix.face.analyzer.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ImagePagerScreenBinding
import com.lanbenix.face.analyzer.ui.main.MainActivity

/**
 * Hosts the onboarding pages; tapping the arrow turns the page, and on the last page opens the
 * main screen.
 */
class OnboardingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ImagePagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = OnboardingAdapter()
        binding.viewPager.adapter = adapter
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        binding.image.setOnClickListener {
            // With three pages, taps on pages 0 and 1 move on. A tap on page 2 gives 3, which is
            // not below itemCount.
            val next = binding.viewPager.currentItem + 1
            if (next < adapter.itemCount) {
                binding.viewPager.currentItem = next
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing takes onboarding off the back stack, so back from the main screen does
                // not return here.
                finish()
            }
        }
    }
}
