package com.lanbenix.face.analyzer.models

import android.os.Parcelable
import f.v_2
import tf.d_2

@d_2
data class BeautyTips(
    val title: String,
    val content: Array<String>,
    @v_2 val img: Int
) : Parcelable
