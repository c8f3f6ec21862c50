/*
 * Tab selection feeds the view model by position. Each tips emission builds a new adapter, and a
 * click on a tip opens the details screen with the tip under beauty_tips. The header pager's
 * adapter takes no data here.
 */
package com.lanbenix.face.analyzer.ui.tips

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListTabsBinding
import com.google.android.material.tabs.TabLayout
import com.lanbenix.face.analyzer.R
import com.lanbenix.face.analyzer.base.BaseActivity
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.InputViewModelFactory
import com.lanbenix.face.analyzer.ui.tipsdetails.BeautyTipsDetailsActivity

/**
 * Beauty tips: a header carousel, one tab per category and the tips of the chosen category; a tip
 * opens its details.
 */
class BeautyTipsActivity : BaseActivity<ListTabsBinding, BeautyTipsViewModel>() {

    override fun getLazyBinding() = lazy { ListTabsBinding.inflate(layoutInflater) }

    override fun getLazyViewModel() = viewModels<BeautyTipsViewModel> {
        InputViewModelFactory(BaseInput.BeautyTipsInput(application))
    }

    override fun setupInit() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.nav_tips)
        binding.viewPager.adapter = BeautyTipImageAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // A tab's position, 0 to 4, is the index selectCategory receives, so this order fixes
        // which category each title stands for.
        listOf(
            R.string.tips_category_brows_lips, R.string.tips_category_glow,
            R.string.tips_category_lashes_sleep, R.string.tips_category_skin,
            R.string.tips_category_more
        ).forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        // The first addTab above selects tab 0 before this listener exists, so selectCategory is
        // not called for it from here. The first list comes from whatever tips already holds.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectCategory(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            // Reselecting the current tab does nothing, so the list is not rebuilt.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        viewModel.tips.observe(this) { tips ->
            binding.recyclerView.adapter = BeautyTipAdapter(tips) { tip ->
                startActivity(Intent(this, BeautyTipsDetailsActivity::class.java).putExtra("beauty_tips", tip))
            }
        }
    }
}
