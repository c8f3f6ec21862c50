/*
 * One result row, as resource ids: an icon, a title and optional tips.
 */
package com.lanbenix.face.analyzer.ui.skin

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ItemResult(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val tips: Int? = null
)
