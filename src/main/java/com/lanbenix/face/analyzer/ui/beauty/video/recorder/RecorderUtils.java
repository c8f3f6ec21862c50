/*
 * Declares an empty final class that has no fields or methods.
 */
package com.lanbenix.face.analyzer.ui.beauty.video.recorder;

public final class RecorderUtils {
}
