// Stand-in for MediaPipe's com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
// (tasks-vision and its model are not served here, and its native code does not run on a desktop
// JVM). It needs no model file: it finds faces in the picture's pixels (standin.face.FaceFinder) and
// places the 478 points of a model face mesh (standin.face.MeshTemplate) into each face found,
// following its eyes, mouth, outline and tilt. IMAGE mode answers detect(); LIVE_STREAM mode answers
// detectAsync() through the result listener, on the caller's thread, and like MediaPipe refuses a
// timestamp that is not newer than the last one.
package com.google.mediapipe.tasks.vision.facelandmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.mediapipe.framework.MediaPipeException;
import com.google.mediapipe.framework.image.BitmapExtractor;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.face.FaceFinder;
import standin.face.MeshTemplate;

public final class FaceLandmarker implements AutoCloseable {
    private final FaceLandmarkerOptions options;
    private long lastTimestampMs = Long.MIN_VALUE;

    private FaceLandmarker(FaceLandmarkerOptions options) {
        this.options = options;
    }

    public static FaceLandmarker createFromOptions(Context context, FaceLandmarkerOptions options) {
        // MediaPipe's options build() already throws for a LIVE_STREAM task without a listener. It
        // also throws for a listener set in another mode, which this stub accepts.
        if (options.runningMode == RunningMode.LIVE_STREAM && options.resultListener == null) {
            throw new IllegalArgumentException("The face landmarker is in the live stream mode, a user-defined result listener must be provided in FaceLandmarkerOptions.");
        }
        return new FaceLandmarker(options);
    }

    public FaceLandmarkerResult detect(MPImage image) {
        requireMode(RunningMode.IMAGE);
        return landmarks(image, 0);
    }

    public synchronized void detectAsync(MPImage image, long timestampMs) {
        requireMode(RunningMode.LIVE_STREAM);
        if (timestampMs <= lastTimestampMs) {
            throw new MediaPipeException(3, "Input timestamp must be monotonically increasing.");
        }
        lastTimestampMs = timestampMs;
        try {
            options.resultListener.run(landmarks(image, timestampMs), image);
        } catch (RuntimeException e) {
            if (options.errorListener == null) throw e;
            options.errorListener.onError(e);
        }
    }

    @Override
    public void close() {
    }

    private void requireMode(RunningMode mode) {
        if (options.runningMode != mode) {
            throw new MediaPipeException(3, "Task is not initialized with the " + mode + " mode. Current running mode:" + options.runningMode);
        }
    }

    private FaceLandmarkerResult landmarks(MPImage image, long timestampMs) {
        Bitmap bitmap = BitmapExtractor.extract(image);
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        List<List<NormalizedLandmark>> faces = new ArrayList<>();
        for (FaceFinder.Face face : FaceFinder.find(bitmap, options.numFaces)) {
            List<NormalizedLandmark> points = new ArrayList<>(MeshTemplate.SIZE);
            for (int i = 0; i < MeshTemplate.SIZE; i++) {
                PointF p = face.place(MeshTemplate.u(i), MeshTemplate.v(i));
                // z is always 0 here, while MediaPipe's landmarker gives each point a depth.
                points.add(NormalizedLandmark.create(p.x / width, p.y / height, 0f));
            }
            faces.add(Collections.unmodifiableList(points));
        }
        return new FaceLandmarkerResult(Collections.unmodifiableList(faces), timestampMs);
    }

    /** Receives each LIVE_STREAM result with its input. */
    public interface ResultListener<R, I> {
        void run(R result, I input);
    }

    /** Receives the errors of LIVE_STREAM processing. */
    public interface ErrorListener {
        void onError(RuntimeException e);
    }

    public static final class FaceLandmarkerOptions {
        final RunningMode runningMode;
        final int numFaces;
        final ResultListener<FaceLandmarkerResult, MPImage> resultListener;
        final ErrorListener errorListener;

        private FaceLandmarkerOptions(Builder builder) {
            runningMode = builder.runningMode;
            numFaces = builder.numFaces;
            resultListener = builder.resultListener;
            errorListener = builder.errorListener;
        }

        public static Builder builder() {
            return new Builder();
        }

        /** Confidences and blendshapes are accepted and have no effect on the stand-in. */
        public static final class Builder {
            private RunningMode runningMode = RunningMode.IMAGE;
            private int numFaces = 1;
            private ResultListener<FaceLandmarkerResult, MPImage> resultListener;
            private ErrorListener errorListener;

            /**
             * The base options are dropped, so their model path and delegate change nothing.
             */
            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setNumFaces(int numFaces) {
                this.numFaces = numFaces;
                return this;
            }

            public Builder setMinFaceDetectionConfidence(float confidence) {
                return this;
            }

            public Builder setMinFacePresenceConfidence(float confidence) {
                return this;
            }

            public Builder setMinTrackingConfidence(float confidence) {
                return this;
            }

            public Builder setOutputFaceBlendshapes(boolean output) {
                return this;
            }

            public Builder setResultListener(ResultListener<FaceLandmarkerResult, MPImage> resultListener) {
                this.resultListener = resultListener;
                return this;
            }

            public Builder setErrorListener(ErrorListener errorListener) {
                this.errorListener = errorListener;
                return this;
            }

            public FaceLandmarkerOptions build() {
                return new FaceLandmarkerOptions(this);
            }
        }
    }
}
