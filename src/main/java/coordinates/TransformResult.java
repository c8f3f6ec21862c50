package coordinates;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.RestrictTo;

import f.v0_2;

import g1.n0_2;

/**
 * Holds the information to construct a CoordinateTransform.
 */
@v0_2(21)
@n0_2
public final class TransformResult {
    /**
     * The transform matrix.
     */
    @f.n0_2
    public final Matrix matrix;

    /**
     * The viewport size in the result coordinate system.
     */
    @f.n0_2
    public final Size size;

    /**
     * Creates a TransformResult with the parameters.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public TransformResult(@f.n0_2 Matrix matrix, @f.n0_2 Size size) {
        // Both references are stored without copying, so later changes to the passed Matrix show
        // through this result.
        this.matrix = matrix;
        this.size = size;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @f.n0_2
    public Matrix getMatrix() {
        // Returns the stored instance; changes to it alter this result.
        return matrix;
    }

    @f.n0_2
    public Size getSize() {
        return size;
    }
}
