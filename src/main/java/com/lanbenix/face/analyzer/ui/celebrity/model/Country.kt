package com.lanbenix.face.analyzer.ui.celebrity.model

import androidx.annotation.StringRes
import com.lanbenix.face.analyzer.R

enum class Country(@StringRes val title: Int) {
    US(R.string.country_us),
    UK(R.string.country_uk),
    FRANCE(R.string.country_france),
    KOREA(R.string.country_korea),
    BRAZIL(R.string.country_brazil)
}
