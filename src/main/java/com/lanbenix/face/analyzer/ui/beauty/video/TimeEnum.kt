package com.lanbenix.face.analyzer.ui.beauty.video

/**
 * The lengths a recording can have.
 */
enum class TimeEnum(val durationMillis: Long) {
    _15S(15_000L),
    _20S(20_000L),
    _25S(25_000L)
}
