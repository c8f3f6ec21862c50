// Stand-in for MediaPipe's com.google.mediapipe.tasks.core.BaseOptions (tasks-vision is not served
// here): the model asset and the delegate of a task. The stand-in needs no model file.
package com.google.mediapipe.tasks.core;

public final class BaseOptions {
    private final String modelAssetPath;
    private final Delegate delegate;

    private BaseOptions(Builder builder) {
        modelAssetPath = builder.modelAssetPath;
        delegate = builder.delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String modelAssetPath() {
        return modelAssetPath;
    }

    public Delegate delegate() {
        return delegate;
    }

    public static final class Builder {
        private String modelAssetPath;
        private Delegate delegate = Delegate.CPU;

        public Builder setModelAssetPath(String modelAssetPath) {
            this.modelAssetPath = modelAssetPath;
            return this;
        }

        public Builder setDelegate(Delegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * Builds without any model source here, while MediaPipe's build throws unless one is set.
         */
        public BaseOptions build() {
            return new BaseOptions(this);
        }
    }
}
