package coordinates;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.camera.view.TransformExperimental;

/**
 * Holds the information to construct a CoordinateTransform.
 */
@RequiresApi(21)
@TransformExperimental
public final class TransformResult {
    /**
     * The transform matrix.
     */
    @NonNull
    public final Matrix matrix;

    /**
     * The viewport size in the result coordinate system.
     */
    @NonNull
    public final Size size;

    /**
     * Creates a TransformResult with the parameters.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public TransformResult(@NonNull Matrix matrix, @NonNull Size size) {
        // Both references are stored without copying, so later changes to the passed Matrix show
        // through this result.
        this.matrix = matrix;
        this.size = size;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NonNull
    public Matrix getMatrix() {
        // Returns the stored instance; changes to it alter this result.
        return matrix;
    }

    @NonNull
    public Size getSize() {
        return size;
    }
}
