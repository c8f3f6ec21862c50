package com.lanbenix.face.analyzer.models

import android.graphics.Bitmap

/** The marked picture of one part and the shape code the reader gave it. */
data class FaceReadingResult(val bitmap: Bitmap, val shape: Int)
