/*
 * Finds face landmarks in still pictures on the device. The constructor loads the model once.
 * detectImage(Uri) decodes a downscaled bitmap, passes it to detectImage(Bitmap) and frees it
 * afterwards, and release closes the model. The model field is the shared state: the synchronized
 * methods read or clear it under the instance lock, so release cannot close it while a bitmap
 * detection is running, and after release every detection returns null.
 */
package com.lanbenix.face.analyzer.faceplusplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.mediapipe.framework.image.BitmapImageBuilder;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * On-device face landmarks of single pictures (MediaPipe FaceLandmarker, IMAGE mode, 478 points per
 * face). It looks for up to two faces, so that callers can refuse a picture with several. Loading
 * tries the GPU, then the CPU; when both fail, isLoadModelSuccess() is false and detectImage gives
 * null.
 */
public class LandMarkerDetector {
    private static final String TAG = "LandMarkerDetector";
    public static final String MODEL_ASSET_PATH = "face_landmarker.task";
    private static final int MAX_FACES = 2;
    /** Pictures read from a Uri are decoded to at most this many pixels on the long side. */
    private static final int MAX_DECODE_SIZE = 1280;

    private final Context context;
    private FaceLandmarker faceLandmarker;

    public LandMarkerDetector(Context context) {
        this.context = context;
        // The GPU is tried first and the CPU only if that gives null; if both fail, the field
        // stays null.
        faceLandmarker = create(Delegate.GPU);
        if (faceLandmarker == null) faceLandmarker = create(Delegate.CPU);
    }

    /**
     * Returns null instead of throwing when the model cannot be built on this delegate, so the
     * constructor can try the next one.
     */
    private FaceLandmarker create(Delegate delegate) {
        try {
            BaseOptions baseOptions = BaseOptions.builder()
                    .setModelAssetPath(MODEL_ASSET_PATH)
                    .setDelegate(delegate)
                    .build();
            FaceLandmarker.FaceLandmarkerOptions options = FaceLandmarker.FaceLandmarkerOptions.builder()
                    .setBaseOptions(baseOptions)
                    .setRunningMode(RunningMode.IMAGE)
                    .setNumFaces(MAX_FACES)
                    .build();
            return FaceLandmarker.createFromOptions(context, options);
        } catch (RuntimeException e) {
            Log.e(TAG, "Face landmarker failed to load on " + delegate + ": " + e.getMessage());
            return null;
        }
    }

    public synchronized boolean isLoadModelSuccess() {
        return faceLandmarker != null;
    }

    public synchronized FaceLandmarkerResult detectImage(Bitmap bitmap) {
        // Null here means either the model never loaded or release has already run.
        if (faceLandmarker == null) return null;
        return faceLandmarker.detect(new BitmapImageBuilder(bitmap).build());
    }

    /** Null when the picture cannot be read or the model did not load. */
    public FaceLandmarkerResult detectImage(Uri uri) {
        Bitmap bitmap = decode(uri);
        if (bitmap == null) return null;
        try {
            return detectImage(bitmap);
        } finally {
            // Runs even when detection throws, so the decoded copy never outlives this call.
            bitmap.recycle();
        }
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the size and uses up the stream, so the picture is opened
            // a second time for the real decode.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the long side fits. A 4000 x 3000 picture gives 4000,
            // then 2000, then 1000, so inSampleSize ends at 4 and the bitmap is about 1000 x 750.
            // A picture whose size could not be read leaves it at 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot read " + uri + ": " + e.getMessage());
            return null;
        }
    }

    public synchronized void release() {
        // Clearing the field means a second release does nothing and isLoadModelSuccess turns
        // false.
        if (faceLandmarker != null) {
            faceLandmarker.close();
            faceLandmarker = null;
        }
    }

    /** A picture holds more than one face. */
    public static class MultipleFacesException extends Exception {
    }
}
