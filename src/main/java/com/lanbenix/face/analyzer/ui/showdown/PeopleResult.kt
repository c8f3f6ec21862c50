package com.lanbenix.face.analyzer.ui.showdown

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One scored photo of the showdown; name is the label the result screen shows for it.
 */
@Parcelize
data class PeopleResult(val imageUrl: Uri, val score: Float, var name: String = "") : Parcelable
