package com.lanbenix.face.analyzer.models

/** One skin finding: value 1 = present, 0 = absent, with the confidence of that answer. */
data class ValueConfidence(val value: Int, val confidence: Float)
