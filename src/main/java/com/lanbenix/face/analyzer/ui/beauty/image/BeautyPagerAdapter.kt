/*
 * Feeds a ViewPager2 with exactly two pages: position 0 builds BeautyScoreFragment and any other
 * position builds BeautyMarkFragment. FragmentStateAdapter keeps their state tied to the given
 * manager and lifecycle.
 */
package com.lanbenix.face.analyzer.ui.beauty.image

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BeautyPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
                        ) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            BeautyScoreFragment.newInstance()
        } else {
            BeautyMarkFragment.newInstance()
        }
    }
}
