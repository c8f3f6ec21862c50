package com.lanbenix.face.analyzer.ui.beauty.video

/**
 * The stages of one recording, in the order ShortVideoViewModel.startRecord posts them; READY is
 * both before and after a recording.
 */
enum class RecordStaged {
    READY,
    PREPARING,
    STARTING,
    SCORING_MASK,
    SCORING_RATIO,
    SHOW_SCORE
}
