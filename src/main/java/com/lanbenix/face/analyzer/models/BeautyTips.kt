/*
 * A Parcelable tip made of a title, lines of content and a drawable resource id.
 */
package com.lanbenix.face.analyzer.models

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeautyTips(
    val title: String,
    val content: Array<String>,
    @DrawableRes val img: Int
) : Parcelable
