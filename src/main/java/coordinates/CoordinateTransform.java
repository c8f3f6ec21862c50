package coordinates;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.camera.core.impl.utils.TransformUtils;
import androidx.camera.core.Logger;
import androidx.core.util.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.camera.view.TransformExperimental;

@RequiresApi(21)
@TransformExperimental
public final class CoordinateTransform {
    public static final String TAG = "CoordinateTransform";
    public static final String VIEWPORT_MISMATCH_MESSAGE = "The source viewport (%s) does not match "
            + "the target viewport (%s). Please make sure they are associated with the same "
            + "Viewport.";

    public final Matrix matrix;

    /**
     * Creates a transform that maps coordinates of the source transform result to those of the
     * target transform result. A mismatch of the viewport sizes is only logged.
     */
    public CoordinateTransform(@NonNull TransformResult source, @NonNull TransformResult target) {
        if (!TransformUtils.isAspectRatioMatchingWithRoundingError(source.getSize(), target.getSize())) {
            Logger.w(TAG, String.format(VIEWPORT_MISMATCH_MESSAGE, source.getSize(),
                    target.getSize()));
        }
        // The inverse is written into this new matrix, so the source result's own matrix is left
        // unchanged.
        matrix = new Matrix();
        // Matrix.invert returns false when the source matrix is singular; the transform cannot be
        // built without an inverse.
        Preconditions.checkState(source.getMatrix().invert(matrix),
                "The source transform cannot be inverted");
        // postConcat applies the target matrix after the inverse, so points go from source
        // coordinates back through the source matrix and then out through the target matrix.
        matrix.postConcat(target.getMatrix());
    }

    /**
     * Maps point from the source to the target in place.
     */
    public void mapPoint(@NonNull PointF point) {
        // Matrix.mapPoints works on interleaved x, y arrays, so the point is copied out and
        // written back.
        float[] floatArrayPoint = {point.x, point.y};
        matrix.mapPoints(floatArrayPoint);
        point.x = floatArrayPoint[0];
        point.y = floatArrayPoint[1];
    }

    /**
     * Maps a set of points from the source to the target in place.
     *
     * @param values The array of values to be transformed by the current matrix.
     */
    public void mapPoints(@NonNull float[] values) {
        matrix.mapPoints(values);
    }

    /**
     * Maps a rectangle from the source to the target in place.
     */
    public void mapRect(@NonNull RectF rect) {
        // With a rotation that is not a multiple of 90 degrees, the result is the bounding box of
        // the four mapped corners.
        matrix.mapRect(rect);
    }

    /**
     * Copies the transform into the given matrix.
     */
    public void copyMatrixTo(@NonNull Matrix m) {
        // Copies the values, so later changes to m do not alter this transform.
        m.set(matrix);
    }
}
