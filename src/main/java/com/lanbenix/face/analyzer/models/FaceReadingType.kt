/*
 * Ordinals follow the declaration order, so reordering changes every part's ordinal.
 */
package com.lanbenix.face.analyzer.models

/** The parts a face reading reads, one tab each. */
enum class FaceReadingType {
    FACE, LIPS, EYES, NOSE, EYEBROWS, CHIN
}
