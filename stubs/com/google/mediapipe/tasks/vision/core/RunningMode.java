// Stand-in for MediaPipe's com.google.mediapipe.tasks.vision.core.RunningMode (tasks-vision is not
// served here): single pictures, video frames, or a live stream answered through a listener.
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode {
    IMAGE, VIDEO, LIVE_STREAM
}
