// Stand-in for MediaPipe's com.google.mediapipe.tasks.components.containers.NormalizedLandmark
// (tasks-vision is not served here): a point with x and y as fractions of the image width and
// height, and z (depth) on the x scale.
package com.google.mediapipe.tasks.components.containers;

/**
 * MediaPipe's landmark also carries optional visibility and presence, which this one lacks.
 */
public final class NormalizedLandmark {
    private final float x, y, z;

    private NormalizedLandmark(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static NormalizedLandmark create(float x, float y, float z) {
        return new NormalizedLandmark(x, y, z);
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public float z() {
        return z;
    }

    @Override
    public String toString() {
        return "<Normalized Landmark (x=" + x + " y=" + y + " z=" + z + ")>";
    }
}
