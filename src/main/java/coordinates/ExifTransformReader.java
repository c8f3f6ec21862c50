package coordinates;

import android.content.ContentResolver;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Size;

import androidx.camera.core.impl.utils.h_2;
import androidx.camera.core.impl.utils.r_2;

import f.v0_2;

import g1.n0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A helper to read the EXIF orientation and generate corresponding transform matrix.
 */
@v0_2(21)
@n0_2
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
    @f.n0_2
    public TransformResult readFromUri(@f.n0_2 ContentResolver contentResolver,
            @f.n0_2 Uri uri) throws IOException {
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
    @f.n0_2
    public TransformResult readFromFile(@f.n0_2 File file) throws IOException {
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
    @f.n0_2
    public TransformResult readFromStream(@f.n0_2 InputStream in) throws IOException {
        // The stream is read here, so it must still be open when this method runs.
        h_2 exif = h_2.l(in);
        // The rect always starts at the origin and uses exif.x() and exif.r() as its right and
        // bottom edges.
        Rect cropRect = new Rect(0, 0, exif.x(), exif.r());
        Matrix abstractTransform = r_2.b(cropRect);
        if (applyRotation) {
            // postConcat applies the rotation after the base transform, so it acts on coordinates
            // that have already been mapped from the crop rect.
            abstractTransform.postConcat(r_2.a(exif.u(), exif.x(),
                    exif.r()));
        }
        // The output size is taken from the unrotated cropRect whether or not rotation is applied.
        Size outputSize = r_2.m(cropRect);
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
