// Stand-in for com.ortiz.touchview.TouchImageView (MikeOrtiz TouchImageView, not served here): an
// ImageView that zooms with a pinch, between 1x and 4x, while zooming is enabled.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private boolean zoomEnabled = true;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Scales the whole view rather than its image, as the library does; there
                        // is no panning or double-tap zoom here, and the library's default maximum
                        // is 3x, not 4x.
                        zoom = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor()));
                        setScaleX(zoom);
                        setScaleY(zoom);
                        return true;
                    }
                });
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * Turning zoom off also returns the image to its normal size.
     */
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
        if (!enabled) {
            zoom = 1f;
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
