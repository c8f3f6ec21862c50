// Stand-in for MediaPipe's com.google.mediapipe.framework.image.BitmapExtractor (tasks-vision is not
// served here): gives back the Bitmap behind an MPImage.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public final class BitmapExtractor {
    private BitmapExtractor() {
    }

    public static Bitmap extract(MPImage image) {
        return image.bitmap;
    }
}
