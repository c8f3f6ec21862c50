// Helper of the two face stand-ins in stubs/ (MediaPipe FaceLandmarker and the Face++ cloud SDK):
// finds faces in a picture from its pixels. A face is a skin-coloured region (YCbCr skin test) with
// two dark eye blobs in its upper part; its eyes, mouth, outline, chin and tilt are measured, and
// place(u, v) maps a point of a model face (see below) into the picture accordingly.
package standin.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Samples the picture into a coarse grid of at most 200 cells on the long side and marks skin
 * cells. It then measures each connected skin region, largest first, until maxFaces faces have
 * passed. A region is rejected when it is too small or badly proportioned, has no eye pair, or
 * gives too short a mouth-to-chin or forehead span. Each Face keeps knot tables that place() uses
 * to map model points piecewise-linearly and then turn them by the eye-line tilt about the eye
 * midpoint; patch() samples luma through place(). Unlike MediaPipe FaceLandmarker, which runs
 * trained models, this finds faces only by these colour and darkness rules.
 */
public final class FaceFinder {

    /**
     * Model face coordinates: eye centres at u = -1 and u = 1 on the line v = 0, the outline at
     * u = +-EDGE on that line, the hairline at v = TOP, the mouth centre at v = MOUTH, the chin at
     * v = CHIN. Negative u is the left of the picture.
     */
    public static final float EDGE = 2.12f, TOP = -2.4f, MOUTH = 2.0f, CHIN = 3.3f;
    /** Model eye opening and mouth width. */
    private static final float EYE_OPENING = 0.3f, MOUTH_WIDTH = 1.6f;
    /** The long side of the sampling grid. */
    private static final int GRID = 200;

    private FaceFinder() {
    }

    /** The faces found, largest first, at most maxFaces. */
    public static List<Face> find(Bitmap bitmap, int maxFaces) {
        List<Face> faces = new ArrayList<>();
        if (bitmap == null || bitmap.isRecycled()) return faces;
        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Grid grid = new Grid(bitmap);
        if (grid.w < 16 || grid.h < 16) return faces;
        List<int[]> components = grid.skinComponents();
        for (int[] cells : components) {
            if (faces.size() >= maxFaces) break;
            Face face = grid.measure(cells);
            if (face != null) faces.add(face);
        }
        return faces;
    }

    /** A face found in the picture, in picture pixels. */
    public static final class Face {
        /** Eye line tilt in radians (positive: the right eye is lower). */
        public final float tilt;
        public final PointF leftEye, rightEye, mouth;
        /** Outline box: the outline at the eyes, the top of the skin and the chin. */
        public final RectF box;
        /** Mean skin colour (Y, Cb, Cr, 0-255). */
        public final float skinY, skinCb, skinCr;
        /** Mean luma step between neighbouring skin cells over skinY: how textured the skin is. */
        public final float texture;
        /** Mouth Cr above the skin's. */
        public final float mouthRedness;
        /** Dark cells of both eyes over the eye distance squared (grid units). */
        public final float eyeDarkness;
        /** Share of dark cells on the eye line between the eyes (a frame's bridge). */
        public final float bridgeDarkness;
        /** Nose mark offset from the eye midpoint, in eye distances (0 when no mark is seen). */
        public final float noseOffset;
        private final float ox, oy, cos, sin;
        private final float[] xKnots, yKnots;
        private final float leftEyeScale, rightEyeScale, mouthScale;

        Face(float tilt, PointF leftEye, PointF rightEye, PointF mouth, RectF box, float[] xKnots,
             float[] yKnots, float leftEyeScale, float rightEyeScale, float mouthScale, float[] skin,
             float texture, float mouthRedness, float eyeDarkness, float bridgeDarkness, float noseOffset) {
            this.tilt = tilt;
            this.leftEye = leftEye;
            this.rightEye = rightEye;
            this.mouth = mouth;
            this.box = box;
            this.xKnots = xKnots;
            this.yKnots = yKnots;
            this.leftEyeScale = leftEyeScale;
            this.rightEyeScale = rightEyeScale;
            this.mouthScale = mouthScale;
            this.skinY = skin[0];
            this.skinCb = skin[1];
            this.skinCr = skin[2];
            this.texture = texture;
            this.mouthRedness = mouthRedness;
            this.eyeDarkness = eyeDarkness;
            this.bridgeDarkness = bridgeDarkness;
            this.noseOffset = noseOffset;
            ox = (leftEye.x + rightEye.x) / 2;
            oy = (leftEye.y + rightEye.y) / 2;
            cos = (float) Math.cos(tilt);
            sin = (float) Math.sin(tilt);
        }

        /** Picture pixel of model point (u, v): piecewise-linear between the measured features. */
        public PointF place(float u, float v) {
            float au = Math.abs(u);
            if (Math.abs(v) < 0.35f && au > 0.35f && au < 1.7f) v *= u < 0 ? leftEyeScale : rightEyeScale;
            if (au < 1f && v > 1.7f && v < 2.4f) u *= mouthScale;
            float x = piecewise(u, new float[]{-EDGE, -1, 0, 1, EDGE}, xKnots);
            float y = piecewise(v, new float[]{TOP, 0, MOUTH, CHIN}, yKnots);
            return new PointF(ox + x * cos - y * sin, oy + x * sin + y * cos);
        }

        /** Luma of the face sampled on a cols x rows model grid (eyes to chin), mean 0, length 1. */
        public float[] patch(Bitmap bitmap, int cols, int rows) {
            float[] values = new float[cols * rows];
            float mean = 0;
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    PointF p = place(-1.8f + 3.6f * c / (cols - 1), -1.2f + 4.2f * r / (rows - 1));
                    int x = Math.min(bitmap.getWidth() - 1, Math.max(0, Math.round(p.x)));
                    int y = Math.min(bitmap.getHeight() - 1, Math.max(0, Math.round(p.y)));
                    values[r * cols + c] = luma(bitmap.getPixel(x, y));
                    mean += values[r * cols + c];
                }
            }
            mean /= values.length;
            float norm = 0;
            for (int i = 0; i < values.length; i++) {
                values[i] -= mean;
                norm += values[i] * values[i];
            }
            norm = (float) Math.sqrt(norm);
            for (int i = 0; i < values.length; i++) values[i] = norm > 0 ? values[i] / norm : 0;
            return values;
        }
    }

    static float luma(int color) {
        return 0.299f * ((color >> 16) & 0xff) + 0.587f * ((color >> 8) & 0xff) + 0.114f * (color & 0xff);
    }

    /** Linear between knots, extended past both ends by the outer segments. */
    static float piecewise(float t, float[] from, float[] to) {
        int i = 1;
        while (i < from.length - 1 && t > from[i]) i++;
        return to[i - 1] + (t - from[i - 1]) * (to[i] - to[i - 1]) / (from[i] - from[i - 1]);
    }

    /** The picture sampled on a coarse grid, as Y, Cb, Cr per cell. */
    private static final class Grid {
        final int w, h, step;
        final float[] y, cb, cr;
        final boolean[] skin;

        Grid(Bitmap bitmap) {
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            step = Math.max(1, (int) Math.ceil(Math.max(bw, bh) / (double) GRID));
            w = bw / step;
            h = bh / step;
            y = new float[w * h];
            cb = new float[w * h];
            cr = new float[w * h];
            skin = new boolean[w * h];
            int[] row = new int[bw];
            for (int gy = 0; gy < h; gy++) {
                bitmap.getPixels(row, 0, bw, 0, gy * step + step / 2, bw, 1);
                for (int gx = 0; gx < w; gx++) {
                    float r = 0, g = 0, b = 0;
                    for (int x = gx * step; x < gx * step + step; x++) {
                        r += (row[x] >> 16) & 0xff;
                        g += (row[x] >> 8) & 0xff;
                        b += row[x] & 0xff;
                    }
                    r /= step;
                    g /= step;
                    b /= step;
                    int i = gy * w + gx;
                    y[i] = 0.299f * r + 0.587f * g + 0.114f * b;
                    cb[i] = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b;
                    cr[i] = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b;
                    // Skin is a fixed box of Cr 135-180, Cb 80-135 and Y of at least 45. A grey
                    // cell with r = g = b gives Cr = 128, so greyscale pictures never give a face
                    // here. MediaPipe's trained detector applies no such colour rule.
                    skin[i] = cr[i] >= 135 && cr[i] <= 180 && cb[i] >= 80 && cb[i] <= 135 && y[i] >= 45;
                }
            }
        }

        /** 4-connected skin regions, largest first. */
        List<int[]> skinComponents() {
            int[] label = new int[w * h];
            Arrays.fill(label, -1);
            List<int[]> components = new ArrayList<>();
            int[] queue = new int[w * h];
            for (int start = 0; start < w * h; start++) {
                if (!skin[start] || label[start] >= 0) continue;
                int head = 0, tail = 0;
                queue[tail++] = start;
                label[start] = components.size();
                while (head < tail) {
                    int i = queue[head++];
                    int x = i % w, yy = i / w;
                    int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, yy > 0 ? i - w : -1, yy < h - 1 ? i + w : -1};
                    for (int n : next) {
                        if (n >= 0 && skin[n] && label[n] < 0) {
                            label[n] = components.size();
                            queue[tail++] = n;
                        }
                    }
                }
                components.add(Arrays.copyOf(queue, tail));
            }
            components.sort((a, b) -> b.length - a.length);
            return components;
        }

        /** Measures a skin region; null when it is not face-like. */
        Face measure(int[] cells) {
            if (cells.length < Math.max(40, w * h / 400)) return null;
            int x0 = w, x1 = -1, y0 = h, y1 = -1;
            boolean[] in = new boolean[w * h];
            float sy = 0, scb = 0, scr = 0;
            for (int i : cells) {
                in[i] = true;
                x0 = Math.min(x0, i % w);
                x1 = Math.max(x1, i % w);
                y0 = Math.min(y0, i / w);
                y1 = Math.max(y1, i / w);
                sy += y[i];
                scb += cb[i];
                scr += cr[i];
            }
            float[] skinMean = {sy / cells.length, scb / cells.length, scr / cells.length};
            int bw = x1 - x0 + 1, bh = y1 - y0 + 1;
            if (bw < Math.max(8, Math.min(w, h) / 16) || bh < 0.8f * bw || bh > 2.6f * bw) return null;
            // The row spans of the region: whatever lies between its left and right edge is face.
            int[] spanL = new int[h], spanR = new int[h];
            Arrays.fill(spanL, w);
            Arrays.fill(spanR, -1);
            for (int i : cells) {
                spanL[i / w] = Math.min(spanL[i / w], i % w);
                spanR[i / w] = Math.max(spanR[i / w], i % w);
            }
            int spanArea = 0;
            for (int r = y0; r <= y1; r++) spanArea += spanR[r] - spanL[r] + 1;
            if (spanArea < 0.4f * bw * bh) return null;

            // Eyes: the two dark blobs inside the spans in the upper part, side by side.
            float darkLimit = 0.65f * skinMean[0];
            List<float[]> blobs = blobs(in, spanL, spanR, y0 + Math.round(0.12f * bh), y0 + Math.round(0.6f * bh), 0, w - 1,
                    i -> y[i] < darkLimit);
            float[] best = null, bestL = null, bestR = null;
            for (float[] a : blobs) {
                for (float[] b : blobs) {
                    float dist = b[1] - a[1];
                    if (dist < 0.2f * bw || dist > 0.75f * bw || Math.abs(a[2] - b[2]) > 0.45f * dist) continue;
                    float size = a[0] + b[0];
                    float cy = (a[2] + b[2]) / 2;
                    boolean better = best == null || size > best[0] && cy >= best[1] - 0.04f * bh
                            || cy > best[1] + 0.04f * bh && size > 0.3f * best[0];
                    if (better) {
                        best = new float[]{size, cy};
                        bestL = a;
                        bestR = b;
                    }
                }
            }
            if (best == null) return null;
            float eyeDist = (float) Math.hypot(bestR[1] - bestL[1], bestR[2] - bestL[2]);
            float eyeX = (bestL[1] + bestR[1]) / 2, eyeY = best[1];

            // Mouth: the largest dark or red blob below the eyes, near the middle.
            List<float[]> mouths = blobs(in, spanL, spanR, Math.round(eyeY + 0.65f * eyeDist), Math.round(eyeY + 1.5f * eyeDist),
                    Math.round(eyeX - 0.8f * eyeDist), Math.round(eyeX + 0.8f * eyeDist),
                    i -> y[i] < 0.8f * skinMean[0] || cr[i] > skinMean[2] + 10);
            float[] mouth = null;
            for (float[] m : mouths) if (mouth == null || m[0] > mouth[0]) mouth = m;
            float mouthX = mouth != null ? mouth[1] : eyeX;
            float mouthY = mouth != null ? mouth[2] : eyeY + eyeDist;
            float mouthWidth = mouth != null ? mouth[4] : 0.8f * eyeDist;
            float redness = 0;
            if (mouth != null) {
                redness = mouth[5] - skinMean[2];
            }

            // Nose mark: a dark blob between the eyes and the mouth.
            List<float[]> noses = blobs(in, spanL, spanR, Math.round(eyeY + 0.3f * eyeDist), Math.round(mouthY - 0.2f * eyeDist),
                    Math.round(eyeX - 0.4f * eyeDist), Math.round(eyeX + 0.4f * eyeDist), i -> y[i] < darkLimit);
            float[] nose = null;
            for (float[] n : noses) if (nose == null || n[0] > nose[0]) nose = n;
            float noseOffset = nose != null ? (nose[1] - eyeX) / eyeDist : 0;

            // The face's own frame (grid cells): u along the eye line, v across it, from the eye midpoint.
            float tilt = (float) Math.atan2(bestR[2] - bestL[2], bestR[1] - bestL[1]);
            float cos = (float) Math.cos(tilt), sin = (float) Math.sin(tilt);
            float mouthV = -(mouthX - eyeX) * sin + (mouthY - eyeY) * cos;
            int offset = w + h;
            float[] binMin = new float[2 * offset + 1], binMax = new float[2 * offset + 1];
            Arrays.fill(binMin, Float.MAX_VALUE);
            Arrays.fill(binMax, -Float.MAX_VALUE);
            float top = 0;
            int lastBin = 0;
            for (int i : cells) {
                float x = i % w - eyeX, yy = i / w - eyeY;
                float u = x * cos + yy * sin, v = -x * sin + yy * cos;
                int bin = Math.round(v) + offset;
                binMin[bin] = Math.min(binMin[bin], u);
                binMax[bin] = Math.max(binMax[bin], u);
                lastBin = Math.max(lastBin, bin);
                if (Math.abs(u) < 0.3f * eyeDist) top = Math.min(top, v);
            }
            // Chin: below the mouth the face narrows to the chin (or to the neck, which then stays as narrow).
            float minWidth = Float.MAX_VALUE;
            for (int bin = Math.round(mouthV) + 1 + offset; bin <= lastBin; bin++) minWidth = Math.min(minWidth, binMax[bin] - binMin[bin]);
            float chinV = lastBin - offset + 0.5f;
            for (int bin = Math.round(mouthV) + 1 + offset; bin <= lastBin; bin++) {
                if (binMax[bin] - binMin[bin] <= minWidth * 1.1f + 1) {
                    chinV = bin - offset + 0.5f;
                    break;
                }
            }
            chinV = Math.min(chinV, 2 * mouthV);
            float left = binMin[offset] - 0.5f, right = binMax[offset] + 0.5f;
            top -= 0.5f;
            if (mouthV < 0.4f * eyeDist || chinV - mouthV < 0.2f * eyeDist || -top < 0.3f * eyeDist
                    || right - left < 1.2f * eyeDist) return null;
            int eyeRow = Math.min(y1, Math.max(y0, Math.round(eyeY)));

            // Skin texture, and the frame's bridge between the eyes.
            float steps = 0;
            int pairs = 0;
            for (int i : cells) {
                if (i % w < w - 1 && in[i + 1]) {
                    steps += Math.abs(y[i] - y[i + 1]);
                    pairs++;
                }
            }
            int bridge = 0, bridgeCells = 0;
            for (int x = Math.round(bestL[1] + bestL[4] / 2); x <= Math.round(bestR[1] - bestR[4] / 2); x++) {
                bridgeCells++;
                if (y[eyeRow * w + x] < darkLimit) bridge++;
            }

            // To picture pixels: the eye line frame keeps its scale.
            float s = step;
            PointF leftEye = new PointF((bestL[1] + 0.5f) * s, (bestL[2] + 0.5f) * s);
            PointF rightEye = new PointF((bestR[1] + 0.5f) * s, (bestR[2] + 0.5f) * s);
            PointF mouthCentre = new PointF((mouthX + 0.5f) * s, (mouthY + 0.5f) * s);
            float half = eyeDist * s / 2;
            // Along the eye line: outline, eyes and middle; across it: top, eyes, mouth and chin.
            float[] xKnots = {Math.min(-1.1f * half, left * s), -half, 0, half, Math.max(1.1f * half, right * s)};
            float[] yKnots = {top * s, 0, mouthV * s, chinV * s};
            float unitY = yKnots[2] / MOUTH, unitX = half;
            float leftScale = clamp(bestL[3] * s / unitY / EYE_OPENING, 0.3f, 2.5f);
            float rightScale = clamp(bestR[3] * s / unitY / EYE_OPENING, 0.3f, 2.5f);
            float mouthScale = clamp(mouthWidth * s / unitX / MOUTH_WIDTH, 0.5f, 1.8f);
            // The outline box in the picture: around the face's corners, turned back.
            float ox = (leftEye.x + rightEye.x) / 2, oy = (leftEye.y + rightEye.y) / 2;
            RectF box = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
            for (float u : new float[]{xKnots[0], xKnots[4]}) {
                for (float v : new float[]{yKnots[0], yKnots[3]}) {
                    float x = ox + u * cos - v * sin, yy = oy + u * sin + v * cos;
                    box.set(Math.min(box.left, x), Math.min(box.top, yy), Math.max(box.right, x), Math.max(box.bottom, yy));
                }
            }
            return new Face(tilt, leftEye, rightEye, mouthCentre, box, xKnots, yKnots, leftScale, rightScale, mouthScale, skinMean,
                    pairs > 0 ? steps / pairs / skinMean[0] : 0, redness, (bestL[0] + bestR[0]) / (eyeDist * eyeDist),
                    bridgeCells > 0 ? bridge / (float) bridgeCells : 0, noseOffset);
        }

        interface CellTest {
            boolean test(int i);
        }

        /**
         * Connected blobs of cells that lie inside the spans but not in the region and pass the test,
         * within rows r0..r1 and columns c0..c1. Each blob: {cells, centre x, centre y, height, width, mean Cr}.
         */
        List<float[]> blobs(boolean[] in, int[] spanL, int[] spanR, int r0, int r1, int c0, int c1, CellTest test) {
            List<float[]> result = new ArrayList<>();
            r0 = Math.max(0, r0);
            r1 = Math.min(h - 1, r1);
            boolean[] seen = new boolean[w * h];
            int[] queue = new int[w * h];
            for (int r = r0; r <= r1; r++) {
                for (int c = Math.max(c0, spanL[r]); c <= Math.min(c1, spanR[r]); c++) {
                    int start = r * w + c;
                    if (seen[start] || in[start] || !test.test(start)) continue;
                    int head = 0, tail = 0;
                    queue[tail++] = start;
                    seen[start] = true;
                    float sx = 0, sy = 0, scr = 0;
                    int top = r, bottom = r, left = c, right = c;
                    while (head < tail) {
                        int i = queue[head++];
                        int x = i % w, yy = i / w;
                        sx += x;
                        sy += yy;
                        scr += cr[i];
                        top = Math.min(top, yy);
                        bottom = Math.max(bottom, yy);
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        int[] next = {i - 1, i + 1, i - w, i + w};
                        for (int n : next) {
                            int nx = n % w, ny = n / w;
                            if (n < 0 || n >= w * h || Math.abs(nx - x) > 1 || ny < r0 || ny > r1 || nx < c0 || nx > c1) continue;
                            if (nx < spanL[ny] || nx > spanR[ny] || seen[n] || in[n] || !test.test(n)) continue;
                            seen[n] = true;
                            queue[tail++] = n;
                        }
                    }
                    if (tail >= 2) {
                        result.add(new float[]{tail, sx / tail, sy / tail, bottom - top + 1, right - left + 1, scr / tail});
                    }
                }
            }
            return result;
        }
    }

    static float clamp(float value, float min, float max) {
        return Float.isNaN(value) ? 1 : Math.max(min, Math.min(max, value));
    }
}
