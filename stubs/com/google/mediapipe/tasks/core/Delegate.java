// Stand-in for MediaPipe's com.google.mediapipe.tasks.core.Delegate (tasks-vision is not served
// here): the processor a task runs on. The stand-in runs on the CPU whichever is asked for.
package com.google.mediapipe.tasks.core;

public enum Delegate {
    CPU, GPU
}
