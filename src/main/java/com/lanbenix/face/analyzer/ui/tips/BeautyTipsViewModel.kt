/*
 * Holds the tip list for the selected category and exposes it read-only as tips. It starts with
 * the loader's third set, which category 0 also gives, and selectCategory swaps in the set for the
 * chosen index, so each selection pushes a new list to observers.
 */
package com.lanbenix.face.analyzer.ui.tips

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanbenix.face.analyzer.base.BaseInput
import com.lanbenix.face.analyzer.base.BaseViewModel
import com.lanbenix.face.analyzer.models.BeautyTips
import com.lanbenix.face.analyzer.utils.AppUtils
import com.lanbenix.face.analyzer.utils.BeautyTipsLoader

class BeautyTipsViewModel(private val input: BaseInput.BeautyTipsInput) : BaseViewModel(input) {

    private val mutableTips = MutableLiveData<List<BeautyTips>>(
        BeautyTipsLoader.getThirdBeautyTips(input.application)
    )

    val tips: LiveData<List<BeautyTips>> = mutableTips

    fun selectCategory(type: Int) {
        // The context is rewrapped with the current locale on each call, while the initial list
        // uses input.application unwrapped.
        val context = AppUtils.wrapContextWithLocale(input.application, AppUtils.getCurrentLocale())
        // setValue requires the main thread. Type 3 loads the first set, and any type outside 0 to
        // 3, negatives included, loads the fifth.
        mutableTips.setValue(
            when (type) {
                0 -> BeautyTipsLoader.getThirdBeautyTips(context)
                1 -> BeautyTipsLoader.getSecondBeautyTips(context)
                2 -> BeautyTipsLoader.getFourthBeautyTips(context)
                3 -> BeautyTipsLoader.getFirstBeautyTips(context)
                else -> BeautyTipsLoader.getFifthBeautyTips(context)
            }
        )
    }
}
