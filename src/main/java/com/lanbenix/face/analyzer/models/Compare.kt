package com.lanbenix.face.analyzer.models

/**
 * The Face++ compare reply: how alike two faces are (0-100) and the confidences at which the
 * service's false-accept rates 1e-3, 1e-4 and 1e-5 are reached (keys "1e-3", "1e-4", "1e-5").
 */
data class Compare(val confidence: Float, val thresholds: Map<String, Float>?)
