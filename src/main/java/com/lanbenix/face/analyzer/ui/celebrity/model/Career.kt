package com.lanbenix.face.analyzer.ui.celebrity.model

import androidx.annotation.StringRes
import com.lanbenix.face.analyzer.R

enum class Career(@StringRes val title: Int) {
    ACTOR(R.string.career_actor),
    SINGER(R.string.career_singer),
    MODEL(R.string.career_model),
    ATHLETE(R.string.career_athlete),
    PRESENTER(R.string.career_presenter)
}
