package coordinates;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.impl.utils.TransformUtils;
import androidx.camera.core.ImageProxy;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.camera.view.TransformExperimental;

/**
 * A builder for the surface transform.
 *
 * <p>Crop and rotation can each be applied to the transform; both are off by default.
 */
@RequiresApi(21)
@TransformExperimental
public final class SurfaceTransformBuilder {
    public boolean cropEnabled;
    public boolean rotationEnabled;

    /**
     * Creates an output surface transform matrix.
     *
     * <p>The crop rect (or the whole surface when crop is disabled) is mapped to a rect at the
     * origin, rotated by the surface's rotation degrees when rotation is enabled, and combined
     * with the transform of the surface's crop rect.
     *
     * @param surface the surface whose transform information is used.
     * @return the transform matrix.
     */
    @NonNull
    public TransformResult createTransform(@NonNull ImageProxy surface) {
        int rotationDegrees = getRotationDegrees(surface);
        RectF cropRectF = getCropRect(surface);
        // The rotated rect always sits at the origin.
        RectF rotatedCropRectF = swapDimensions(cropRectF, rotationDegrees);
        // Maps cropRectF onto rotatedCropRectF with rotationDegrees applied.
        Matrix abstractTransform = TransformUtils.getRectToRect(cropRectF, rotatedCropRectF,
                rotationDegrees);
        Matrix retransformMatrix = TransformUtils.getNormalizedToBuffer(surface.getCropRect());
        // preConcat makes retransformMatrix act first, so points go through it before the crop and
        // rotation mapping.
        abstractTransform.preConcat(retransformMatrix);
        // The size comes from surface.getCropRect() whether or not crop is enabled.
        Size rotatedSizeBasedOnRotationDegrees = TransformUtils.rectToSize(
                surface.getCropRect());
        return new TransformResult(abstractTransform, rotatedSizeBasedOnRotationDegrees);
    }

    public final RectF getCropRect(@NonNull ImageProxy surface) {
        RectF cropRectF;
        if (cropEnabled) {
            // RectF copies the values, so changing cropRectF never changes the surface's rect.
            cropRectF = new RectF(surface.getCropRect());
        } else {
            cropRectF = new RectF(0, 0, surface.getWidth(), surface.getHeight());
        }
        return cropRectF;
    }

    /**
     * Returns the surface's rotation degrees if rotation is enabled, else 0.
     */
    public final int getRotationDegrees(@NonNull ImageProxy surface) {
        if (rotationEnabled) {
            return surface.getImageInfo().getRotationDegrees();
        } else {
            return 0;
        }
    }

    public static RectF swapDimensions(RectF oldCropRectF, int rotationDegrees) {
        RectF rotatedCropRectF;
        // When is90or270 holds, width and height are exchanged. For example, a 640x480 rect at (100,
        // 50) becomes (0, 0, 480, 640); otherwise it becomes (0, 0, 640, 480).
        if (TransformUtils.is90or270(rotationDegrees)) {
            rotatedCropRectF = new RectF(0, 0, oldCropRectF.height(), oldCropRectF.width());
        } else {
            rotatedCropRectF = new RectF(0, 0, oldCropRectF.width(), oldCropRectF.height());
        }
        return rotatedCropRectF;
    }

    /**
     * Sets whether crop is applied to the matrix.
     */
    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * Returns whether crop is applied to the matrix.
     */
    public boolean getCropEnabled() {
        return this.cropEnabled;
    }

    /**
     * Sets whether rotation is applied to the matrix.
     */
    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    /**
     * Returns whether rotation is applied to the matrix.
     */
    public boolean getRotationEnabled() {
        return this.rotationEnabled;
    }
}
