package coordinates;

import android.content.ContentResolver;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Size;

import androidx.camera.core.impl.utils.Exif;
import androidx.camera.core.impl.utils.TransformUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.camera.view.TransformExperimental;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A helper to read the EXIF orientation and generate corresponding transform matrix.
 */
@RequiresApi(21)
@TransformExperimental
public final class ExifTransformReader {

    /**
     * Defaults to false, so EXIF rotation is ignored unless it is enabled.
     */
    public boolean applyRotation;

    /**
     * Reads the transform from a uri
     *
     * @param contentResolver a contentResolver instance
     * @param uri the file URI.
     * @return the resultant transform matrix information from the EXIF
     */
    @NonNull
    public TransformResult readFromUri(@NonNull ContentResolver contentResolver,
            @NonNull Uri uri) throws IOException {
        // The try-with-resources closes the stream even when reading the EXIF data throws.
        try (InputStream in = contentResolver.openInputStream(uri)) {
            return readFromStream(in);
        }
    }

    /**
     * Reads the transform from a file
     *
     * @param file the file.
     * @return the resultant transform matrix information from the EXIF
     */
    @NonNull
    public TransformResult readFromFile(@NonNull File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readFromStream(in);
        }
    }

    /**
     * Reads the transform from an input stream
     *
     * @param in the InputStream
     * @return the resultant transform matrix information from the EXIF
     */
    @NonNull
    public TransformResult readFromStream(@NonNull InputStream in) throws IOException {
        // The stream is read here, so it must still be open when this method runs.
        Exif exif = Exif.createFromInputStream(in);
        // The rect always starts at the origin and uses exif.getWidth() and exif.getHeight() as its right and
        // bottom edges.
        Rect cropRect = new Rect(0, 0, exif.getWidth(), exif.getHeight());
        Matrix abstractTransform = TransformUtils.getNormalizedToBuffer(cropRect);
        if (applyRotation) {
            // postConcat applies the rotation after the base transform, so it acts on coordinates
            // that have already been mapped from the crop rect.
            abstractTransform.postConcat(TransformUtils.getExifTransform(exif.getOrientation(), exif.getWidth(),
                    exif.getHeight()));
        }
        // The output size is taken from the unrotated cropRect whether or not rotation is applied.
        Size outputSize = TransformUtils.rectToSize(cropRect);
        return new TransformResult(abstractTransform, outputSize);
    }

    /**
     * Sets whether the rotation read from the EXIF data is applied to the matrix.
     */
    public void setApplyRotation(boolean applyRotation) {
        this.applyRotation = applyRotation;
    }

    /**
     * Returns whether the rotation read from the EXIF data is applied to the matrix.
     */
    public boolean getApplyRotation() {
        return applyRotation;
    }
}
