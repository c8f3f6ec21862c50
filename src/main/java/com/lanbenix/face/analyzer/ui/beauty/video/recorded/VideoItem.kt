package com.lanbenix.face.analyzer.ui.beauty.video.recorded

import java.io.File

/**
 * One saved video in the album and whether it is selected for deletion.
 */
data class VideoItem(val file: File, var isSelected: Boolean = false)
