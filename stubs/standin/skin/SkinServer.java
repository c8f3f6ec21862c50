// Stand-in for the skin-analysis server that api.SkinApi calls (the real host can't be had here):
// a plain HTTP server on loopback answering POST /skin/analyze (form fields token, user_id,
// image_base64). It decodes the uploaded JPEG and computes every field of the answer from its pixels:
// the face is the largest skin-coloured region (YCbCr test); eyes and mouth are the dark and red holes
// in it; lines (wrinkles, creases), spots (moles, acne, blackheads, skin spots), shine and texture are
// measured against the local skin and counted per facial zone. No face -> 400 NO_FACE_FOUND.
// start(port) sets the system property skin.api.url to it; main() runs it alone (default port 8790).
package standin.skin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class SkinServer {
    private static final int WORK_SIDE = 512;
    private final HttpServer server;

    private SkinServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and points skin.api.url at it. */
    public static SkinServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/skin/analyze", SkinServer::handle);
        server.start();
        SkinServer skin = new SkinServer(server);
        System.setProperty("skin.api.url", skin.url());
        return skin;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("skin server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8790).url());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        JsonObject body = new JsonObject();
        int status;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                body.addProperty("error_message", "METHOD_NOT_ALLOWED");
            } else {
                String image = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("image_base64");
                BufferedImage picture = null;
                if (image != null && !image.isEmpty()) {
                    try {
                        picture = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
                    } catch (IllegalArgumentException | IOException ignored) {
                        // stays null: not an image
                    }
                }
                JsonObject result = picture == null ? null : new Analysis(picture).result();
                if (image == null || image.isEmpty()) {
                    status = 400;
                    body.addProperty("error_message", "MISSING_ARGUMENTS: image_base64");
                } else if (picture == null) {
                    status = 400;
                    body.addProperty("error_message", "IMAGE_ERROR_UNSUPPORTED_FORMAT: image_base64");
                } else if (result == null) {
                    status = 400;
                    body.addProperty("error_message", "NO_FACE_FOUND");
                } else {
                    status = 200;
                    body.add("result", result);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body.addProperty("error_message", "INTERNAL_ERROR");
        }
        body.addProperty("request_id", start + "," + Integer.toHexString(System.identityHashCode(exchange)));
        body.addProperty("time_used", System.currentTimeMillis() - start);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Marks found in the face: connected pixels darker or redder than the skin around them. */
    private static final class Mark {
        int area, x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
        double sx, sy;
        final int kind;

        Mark(int kind) {
            this.kind = kind;
        }

        int w() { return x1 - x0 + 1; }

        int h() { return y1 - y0 + 1; }

        double cx() { return sx / area; }

        double cy() { return sy / area; }

        /** A line: long and thin (little of its box filled, or one side much longer). */
        boolean line(double minLength) {
            int longSide = Math.max(w(), h()), shortSide = Math.min(w(), h());
            return longSide >= minLength && (longSide >= 3 * shortSide || area <= 0.35 * w() * h());
        }

        boolean horizontal() { return w() >= 2 * h(); }

        boolean vertical() { return h() >= 2 * w(); }

        boolean round() { return Math.max(w(), h()) <= 2 * Math.min(w(), h()) && area >= 0.5 * w() * h(); }
    }

    private static final class Analysis {
        static final int NONE = 0, DARK = 1, DIM = 2, RED = 3;
        final int w, h;
        final float[] y, cb, cr;
        boolean[] face;
        int fx0, fy0, fx1, fy1, faceArea;
        float skinY, skinCr;
        double eyeLeftX, eyeRightX, eyeY, eyeHalfW, eyeHalfH;
        final List<Mark> marks = new ArrayList<>();
        Mark mouth;

        Analysis(BufferedImage picture) {
            double scale = Math.min(1, (double) WORK_SIDE / Math.max(picture.getWidth(), picture.getHeight()));
            w = Math.max(1, (int) (picture.getWidth() * scale));
            h = Math.max(1, (int) (picture.getHeight() * scale));
            y = new float[w * h];
            cb = new float[w * h];
            cr = new float[w * h];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int rgb = picture.getRGB((int) (i / scale), (int) (j / scale));
                    int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
                    int k = j * w + i;
                    y[k] = 0.299f * r + 0.587f * g + 0.114f * b;
                    cb[k] = 128 - 0.1687f * r - 0.3313f * g + 0.5f * b;
                    cr[k] = 128 + 0.5f * r - 0.4187f * g - 0.0813f * b;
                }
            }
        }

        boolean skin(int k) {
            return y[k] > 40 && cb[k] >= 77 && cb[k] <= 127 && cr[k] >= 133 && cr[k] <= 173;
        }

        /** The face: the largest skin region, filled between its left and right edge on each row. */
        boolean findFace() {
            int[] label = new int[w * h];
            int best = 0, bestArea = 0, next = 0;
            int[] queue = new int[w * h];
            for (int k0 = 0; k0 < w * h; k0++) {
                if (label[k0] != 0 || !skin(k0)) continue;
                int head = 0, tail = 0, area = 0;
                label[k0] = ++next;
                queue[tail++] = k0;
                while (head < tail) {
                    int k = queue[head++];
                    area++;
                    int i = k % w, j = k / w;
                    int[] around = {i > 0 ? k - 1 : -1, i < w - 1 ? k + 1 : -1, j > 0 ? k - w : -1, j < h - 1 ? k + w : -1};
                    for (int n : around) {
                        if (n >= 0 && label[n] == 0 && skin(n)) {
                            label[n] = next;
                            queue[tail++] = n;
                        }
                    }
                }
                if (area > bestArea) {
                    bestArea = area;
                    best = next;
                }
            }
            if (bestArea < 0.02 * w * h) return false;
            face = new boolean[w * h];
            fx0 = w; fy0 = h; fx1 = -1; fy1 = -1;
            List<Float> lumas = new ArrayList<>();
            double crSum = 0;
            for (int j = 0; j < h; j++) {
                int left = -1, right = -1;
                for (int i = 0; i < w; i++) {
                    if (label[j * w + i] == best) {
                        if (left < 0) left = i;
                        right = i;
                        lumas.add(y[j * w + i]);
                        crSum += cr[j * w + i];
                    }
                }
                if (left < 0) continue;
                for (int i = left; i <= right; i++) face[j * w + i] = true;
                faceArea += right - left + 1;
                fx0 = Math.min(fx0, left); fx1 = Math.max(fx1, right);
                fy0 = Math.min(fy0, j); fy1 = j;
            }
            lumas.sort(null);
            skinY = lumas.get(lumas.size() / 2);
            skinCr = (float) (crSum / lumas.size());
            return true;
        }

        /** Local mean luma of the face's skin around each pixel (box of the given radius). */
        float[] localMean(int radius) {
            double[] sum = new double[(w + 1) * (h + 1)];
            int[] count = new int[(w + 1) * (h + 1)];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int k = j * w + i;
                    boolean use = face[k] && skin(k);
                    int s = (j + 1) * (w + 1) + i + 1;
                    sum[s] = sum[s - 1] + sum[s - w - 1] - sum[s - w - 2] + (use ? y[k] : 0);
                    count[s] = count[s - 1] + count[s - w - 1] - count[s - w - 2] + (use ? 1 : 0);
                }
            }
            float[] mean = new float[w * h];
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int a = Math.max(0, i - radius), b = Math.max(0, j - radius);
                    int c = Math.min(w, i + radius + 1), d = Math.min(h, j + radius + 1);
                    int n = count[d * (w + 1) + c] - count[b * (w + 1) + c] - count[d * (w + 1) + a] + count[b * (w + 1) + a];
                    double s = sum[d * (w + 1) + c] - sum[b * (w + 1) + c] - sum[d * (w + 1) + a] + sum[b * (w + 1) + a];
                    mean[j * w + i] = n > 0 ? (float) (s / n) : skinY;
                }
            }
            return mean;
        }

        /** Each face pixel's kind, then the connected marks of each kind. */
        void findMarks(float[] mean) {
            int[] kind = new int[w * h];
            for (int k = 0; k < w * h; k++) {
                if (!face[k]) continue;
                if (cr[k] > skinCr + 15 && y[k] < skinY + 10) kind[k] = RED;
                else if (y[k] < skinY - 35) kind[k] = DARK;
                else if (y[k] < mean[k] - 12) kind[k] = DIM;
            }
            boolean[] seen = new boolean[w * h];
            int[] queue = new int[w * h];
            for (int k0 = 0; k0 < w * h; k0++) {
                if (kind[k0] == NONE || seen[k0]) continue;
                Mark mark = new Mark(kind[k0]);
                int head = 0, tail = 0;
                seen[k0] = true;
                queue[tail++] = k0;
                while (head < tail) {
                    int k = queue[head++];
                    int i = k % w, j = k / w;
                    mark.area++;
                    mark.sx += i;
                    mark.sy += j;
                    mark.x0 = Math.min(mark.x0, i); mark.x1 = Math.max(mark.x1, i);
                    mark.y0 = Math.min(mark.y0, j); mark.y1 = Math.max(mark.y1, j);
                    for (int dj = -1; dj <= 1; dj++) {
                        for (int di = -1; di <= 1; di++) {
                            int ni = i + di, nj = j + dj, n = nj * w + ni;
                            if (ni >= 0 && nj >= 0 && ni < w && nj < h && !seen[n] && sameMark(kind[n], mark.kind)) {
                                seen[n] = true;
                                queue[tail++] = n;
                            }
                        }
                    }
                }
                marks.add(mark);
            }
        }

        /** A dim rim around a dark mark belongs to it; red stays apart. */
        static boolean sameMark(int kind, int markKind) {
            if (kind == NONE) return false;
            if (markKind == RED || kind == RED) return kind == markKind;
            return markKind == DARK ? kind != NONE : kind == DIM;
        }

        /** Eyes: the two largest dark marks of the upper face, one each side; the mouth: the largest red mark below. */
        void findFeatures() {
            double fw = fx1 - fx0 + 1, fh = fy1 - fy0 + 1, mid = fx0 + fw / 2;
            Mark left = null, right = null;
            for (Mark m : marks) {
                double v = (m.cy() - fy0) / fh;
                if (m.kind == DARK && v > 0.15 && v < 0.6 && m.w() > 0.06 * fw) {
                    if (m.cx() < mid && (left == null || m.area > left.area)) left = m;
                    if (m.cx() >= mid && (right == null || m.area > right.area)) right = m;
                }
                if (m.kind == RED && v > 0.55 && (mouth == null || m.area > mouth.area)) mouth = m;
            }
            if (mouth != null && mouth.area < 0.004 * faceArea) mouth = null;
            if (left != null && right != null) {
                eyeLeftX = left.cx();
                eyeRightX = right.cx();
                eyeY = (left.cy() + right.cy()) / 2;
                eyeHalfW = (left.w() + right.w()) / 4.0;
                eyeHalfH = (left.h() + right.h()) / 4.0;
                marks.remove(left);
                marks.remove(right);
            } else {
                eyeLeftX = fx0 + 0.3 * fw;
                eyeRightX = fx0 + 0.7 * fw;
                eyeY = fy0 + 0.4 * fh;
                eyeHalfW = 0.08 * fw;
                eyeHalfH = 0.03 * fh;
            }
            marks.remove(mouth);
        }

        JsonObject result() {
            if (!findFace()) return null;
            double fw = fx1 - fx0 + 1, fh = fy1 - fy0 + 1;
            float[] mean = localMean((int) Math.max(2, fw / 20));
            findMarks(mean);
            findFeatures();
            double mid = fx0 + fw / 2, tiny = Math.max(4, 0.0004 * faceArea);
            // zones: {x0, y0, x1, y1} in picture pixels
            double[] forehead = {fx0 + 0.2 * fw, fy0 + 0.05 * fh, fx0 + 0.8 * fw, eyeY - eyeHalfH - 0.1 * fh};
            double[] glabella = {mid - 0.07 * fw, eyeY - 0.14 * fh, mid + 0.07 * fw, eyeY + 0.02 * fh};
            double[] lidLeft = {eyeLeftX - eyeHalfW, eyeY - eyeHalfH - 0.06 * fh, eyeLeftX + eyeHalfW, eyeY - eyeHalfH};
            double[] lidRight = {eyeRightX - eyeHalfW, lidLeft[1], eyeRightX + eyeHalfW, lidLeft[3]};
            double[] underLeft = {eyeLeftX - eyeHalfW, eyeY + eyeHalfH, eyeLeftX + eyeHalfW, eyeY + eyeHalfH + 0.09 * fh};
            double[] underRight = {eyeRightX - eyeHalfW, underLeft[1], eyeRightX + eyeHalfW, underLeft[3]};
            double[] feetLeft = {eyeLeftX - eyeHalfW - 0.1 * fw, eyeY - 0.07 * fh, eyeLeftX - eyeHalfW, eyeY + 0.07 * fh};
            double[] feetRight = {eyeRightX + eyeHalfW, feetLeft[1], eyeRightX + eyeHalfW + 0.1 * fw, feetLeft[3]};
            double[] nose = {mid - 0.08 * fw, eyeY + 0.05 * fh, mid + 0.08 * fw, eyeY + 0.3 * fh};
            double[] cheekLeft = {fx0 + 0.08 * fw, underLeft[3] + 0.01 * fh, eyeLeftX + 0.05 * fw, eyeY + 0.35 * fh};
            double[] cheekRight = {eyeRightX - 0.05 * fw, cheekLeft[1], fx1 - 0.08 * fw, cheekLeft[3]};
            double[] foldLeft = {mid - 0.24 * fw, eyeY + 0.2 * fh, mid - 0.09 * fw, eyeY + 0.5 * fh};
            double[] foldRight = {mid + 0.09 * fw, foldLeft[1], mid + 0.24 * fw, foldLeft[3]};
            double[] jaw = {fx0 + 0.3 * fw, fy0 + 0.85 * fh, fx0 + 0.7 * fw, fy0 + 0.97 * fh};

            int lidLinesLeft = 0, lidLinesRight = 0, pouches = 0, fineLines = 0, foreheadLines = 0, glabellaLines = 0;
            int crowsFeet = 0, folds = 0, blackheads = 0, acne = 0, moles = 0, spots = 0;
            for (Mark m : marks) {
                double x = m.cx(), yy = m.cy();
                boolean line = m.kind != RED && m.line(0.04 * fw);
                if (line && m.horizontal() && in(lidLeft, x, yy) && m.w() >= 0.6 * eyeHalfW) lidLinesLeft++;
                else if (line && m.horizontal() && in(lidRight, x, yy) && m.w() >= 0.6 * eyeHalfW) lidLinesRight++;
                else if (line && m.horizontal() && (in(underLeft, x, yy) || in(underRight, x, yy)) && m.w() >= eyeHalfW) pouches++;
                else if (line && (in(underLeft, x, yy) || in(underRight, x, yy))) fineLines++;
                else if (line && m.horizontal() && in(forehead, x, yy) && m.w() >= 0.15 * fw) foreheadLines++;
                else if (line && m.vertical() && in(glabella, x, yy)) glabellaLines++;
                else if (line && (in(feetLeft, x, yy) || in(feetRight, x, yy))) crowsFeet++;
                else if (line && !m.horizontal() && (in(foldLeft, x, yy) || in(foldRight, x, yy)) && m.h() >= 0.08 * fh) folds++;
                else if (m.kind == RED && m.area < 0.015 * faceArea) acne++;
                else if (m.kind == DARK && m.area <= tiny && (in(nose, x, yy) || in(cheekLeft, x, yy) || in(cheekRight, x, yy))) blackheads++;
                else if (m.kind == DARK && m.area > tiny && m.area <= 0.01 * faceArea && m.round()) moles++;
                else if (m.kind == DIM && m.round() && m.area >= 0.001 * faceArea) spots++;
            }

            double underY = meanSkin(underLeft, underRight), cheekY = meanSkin(cheekLeft, cheekRight);
            double shineT = shine(forehead, nose), shineCheeks = shine(cheekLeft, cheekRight);
            double texture = texture(mean, forehead, cheekLeft, cheekRight, nose, jaw);

            JsonObject result = new JsonObject();
            result.add("left_eyelids", found(lidLinesLeft, 1));
            result.add("right_eyelids", found(lidLinesRight, 1));
            result.add("eye_pouch", found(pouches, 1));
            result.add("dark_circle", level(cheekY - underY, 0.06 * skinY));
            result.add("forehead_wrinkle", found(foreheadLines, 1));
            result.add("crows_feet", found(crowsFeet, 1));
            result.add("eye_finelines", found(fineLines, 2));
            result.add("glabella_wrinkle", found(glabellaLines, 1));
            result.add("nasolabial_fold", found(folds, 1));
            result.add("skin_type", skinType(shineT, shineCheeks, texture));
            result.add("pores_forehead", level(texture(mean, forehead), 0.03));
            result.add("pores_left_cheek", level(texture(mean, cheekLeft), 0.03));
            result.add("pores_right_cheek", level(texture(mean, cheekRight), 0.03));
            result.add("pores_jaw", level(texture(mean, jaw), 0.03));
            result.add("blackhead", found(blackheads, 3));
            result.add("acne", found(acne, 1));
            result.add("mole", found(moles, 1));
            result.add("skin_spot", found(spots, 1));
            return result;
        }

        static boolean in(double[] zone, double x, double y) {
            return x >= zone[0] && x <= zone[2] && y >= zone[1] && y <= zone[3];
        }

        /** Runs over the face's skin pixels of the zones. */
        interface PixelVisitor {
            void visit(int k);
        }

        void each(PixelVisitor visitor, double[]... zones) {
            for (double[] zone : zones) {
                for (int j = Math.max(0, (int) zone[1]); j <= Math.min(h - 1, (int) zone[3]); j++) {
                    for (int i = Math.max(0, (int) zone[0]); i <= Math.min(w - 1, (int) zone[2]); i++) {
                        int k = j * w + i;
                        if (face[k] && skin(k)) visitor.visit(k);
                    }
                }
            }
        }

        double meanSkin(double[]... zones) {
            double[] sum = new double[2];
            each(k -> { sum[0] += y[k]; sum[1]++; }, zones);
            return sum[1] > 0 ? sum[0] / sum[1] : skinY;
        }

        /** Share of skin pixels that shine: much brighter than the skin and nearly colourless. */
        double shine(double[]... zones) {
            double[] sum = new double[2];
            each(k -> {
                if (y[k] > skinY + 30 && Math.abs(cb[k] - 128) + Math.abs(cr[k] - 128) < 30) sum[0]++;
                sum[1]++;
            }, zones);
            return sum[1] > 0 ? sum[0] / sum[1] : 0;
        }

        /** Mean luma step from the local mean, over the skin's luma: fine grain such as pores. */
        double texture(float[] mean, double[]... zones) {
            double[] sum = new double[2];
            each(k -> { sum[0] += Math.min(25, Math.abs(y[k] - mean[k])); sum[1]++; }, zones);
            return sum[1] > 0 ? sum[0] / sum[1] / Math.max(1, skinY) : 0;
        }

        /** 0 oily, 1 dry, 2 normal, 3 mixed (oily T-zone, other cheeks); each type's value and confidence in details. */
        static JsonObject skinType(double shineT, double shineCheeks, double texture) {
            double[] score = {
                    Math.min(shineT, shineCheeks) / 0.02,
                    texture / 0.04 * (1 - Math.min(1, (shineT + shineCheeks) / 0.01)),
                    0.8,
                    (shineT - shineCheeks) / 0.02};
            int type = 2;
            for (int t : new int[]{0, 3, 1}) {
                if (score[t] >= 1 && (type == 2 || score[t] > score[type])) type = t;
            }
            double total = 0;
            for (double s : score) total += Math.max(0.01, s);
            JsonObject details = new JsonObject();
            for (int t = 0; t < 4; t++) {
                JsonObject one = new JsonObject();
                one.addProperty("value", t == type ? 1 : 0);
                one.addProperty("confidence", round(Math.max(0.01, score[t]) / total));
                details.add(String.valueOf(t), one);
            }
            JsonObject json = new JsonObject();
            json.addProperty("skin_type", type);
            json.add("details", details);
            return json;
        }

        static JsonObject found(int count, int needed) {
            return level(count, needed - 0.5);
        }

        /** value 1 when the measure reaches the threshold; the confidence grows with the distance from it. */
        static JsonObject level(double measure, double threshold) {
            JsonObject json = new JsonObject();
            json.addProperty("value", measure >= threshold ? 1 : 0);
            json.addProperty("confidence", round(0.5 + 0.49 * Math.min(1, Math.abs(measure - threshold) / Math.max(1e-6, Math.abs(threshold)))));
            return json;
        }

        static double round(double value) {
            return Math.round(value * 1000) / 1000.0;
        }
    }
}
