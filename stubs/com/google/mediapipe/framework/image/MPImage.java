// Stand-in for MediaPipe's com.google.mediapipe.framework.image.MPImage (tasks-vision is not served
// here): an image handed to a vision task; this one is always backed by a Bitmap.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class MPImage implements AutoCloseable {
    final Bitmap bitmap;

    MPImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * Unlike MediaPipe's MPImage, this image stays usable after close.
     */
    @Override
    public void close() {
    }
}
