// Stand-in for MediaPipe's com.google.mediapipe.framework.MediaPipeException (tasks-vision is not
// served here): the error a task raises, e.g. for an out-of-order LIVE_STREAM timestamp.
package com.google.mediapipe.framework;

public class MediaPipeException extends RuntimeException {
    private final int statusCode;

    public MediaPipeException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
