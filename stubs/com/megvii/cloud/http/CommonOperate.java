// Stand-in for the Face++ (Megvii) cloud SDK's com.megvii.cloud.http.CommonOperate (the SDK is not
// served and the Face++ service cannot be reached here). It answers detect, compare and search in
// process, from the uploaded pictures themselves, in the service's JSON shape: faces are found in the
// pixels (standin.face.FaceFinder), the 83 landmarks are a model face placed into each face found,
// the attributes and head pose are measured from the picture, a face_token is made from the picture's
// bytes, and compare's confidence comes from the two faces' proportions, skin colour and aligned
// luma; search compares with the members of the app's celebrity face sets (standin.celebrity). Tokens
// are remembered in this process only. Any non-blank key and secret are accepted.
package com.megvii.cloud.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.celebrity.CelebrityFaceSets;
import standin.face.FaceFinder;

public class CommonOperate {
    /** Model face of the 83 points (FaceFinder coordinates); "left" ones are mirrored to "right". */
    private static final String[] LANDMARKS = {
            "contour_chin 0 3.3", "left_eye_center -1 0", "left_eye_pupil -1 0", "left_eye_left_corner -1.47 -0.03",
            "left_eye_right_corner -0.53 0.03", "left_eye_top -1 -0.16", "left_eye_bottom -1 0.14",
            "left_eye_upper_left_quarter -1.25 -0.13", "left_eye_upper_right_quarter -0.74 -0.12",
            "left_eye_lower_left_quarter -1.25 0.1", "left_eye_lower_right_quarter -0.74 0.11",
            "left_eyebrow_left_corner -1.65 -0.5", "left_eyebrow_upper_left_quarter -1.38 -0.72",
            "left_eyebrow_upper_middle -1.08 -0.8", "left_eyebrow_upper_right_quarter -0.72 -0.78",
            "left_eyebrow_right_corner -0.4 -0.62", "left_eyebrow_lower_left_quarter -1.38 -0.58",
            "left_eyebrow_lower_middle -1.08 -0.64", "left_eyebrow_lower_right_quarter -0.72 -0.62",
            "nose_contour_left1 -0.3 0.05", "nose_contour_left2 -0.33 0.8", "nose_contour_left3 -0.28 1.38",
            "nose_left -0.55 1.28", "nose_tip 0 1.22", "nose_contour_lower_middle 0 1.45",
            "mouth_left_corner -0.8 2", "mouth_upper_lip_top 0 1.8", "mouth_upper_lip_bottom 0 1.97",
            "mouth_lower_lip_top 0 2.03", "mouth_lower_lip_bottom 0 2.3", "mouth_upper_lip_left_contour1 -0.15 1.77",
            "mouth_upper_lip_left_contour2 -0.5 1.84", "mouth_upper_lip_left_contour3 -0.45 1.96",
            "mouth_lower_lip_left_contour1 -0.45 2.04", "mouth_lower_lip_left_contour2 -0.55 2.18",
            "mouth_lower_lip_left_contour3 -0.2 2.28"};
    /** Compare confidences at which this stand-in's false-accept rates 1e-3, 1e-4, 1e-5 are put. */
    private static final float[] THRESHOLDS = {62f, 69f, 74f};
    private static final int PATCH_COLS = 16, PATCH_ROWS = 20;
    /** The faces detected so far (face_token → features), the most recent 500. */
    private static final Map<String, float[]> FACES = new LinkedHashMap<String, float[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, float[]> eldest) {
            return size() > 500;
        }
    };

    /** Features of face set members by face_token (null: no face found in the member's picture). */
    private static final Map<String, float[]> MEMBERS = new HashMap<>();

    private final String apiKey, apiSecret;

    /**
     * isInternationalVersion is not read here; in the SDK it picks which regional Face++ host the
     * requests go to, while every call here runs in process with no network.
     */
    public CommonOperate(String apiKey, String apiSecret, boolean isInternationalVersion) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    public Response detectByte(byte[] file, int returnLandmark, String returnAttributes) {
        long start = System.currentTimeMillis();
        if (!authorized()) return error(401, "AUTHENTICATION_ERROR");
        // There is no size check here: the service refuses pictures over 2 MB or outside 48 to
        // 4096 pixels a side, but any picture that Android can decode is read here.
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeByteArray(file, 0, file.length);
        if (bitmap == null) return error(400, "IMAGE_ERROR_UNSUPPORTED_FORMAT: image_file");
        String imageId = md5(file, "");
        JsonArray faces = new JsonArray();
        List<FaceFinder.Face> found = FaceFinder.find(bitmap, 5);
        for (int i = 0; i < found.size(); i++) {
            FaceFinder.Face face = found.get(i);
            String token = md5(file, "#" + i);
            synchronized (FACES) {
                FACES.put(token, features(face, bitmap));
            }
            JsonObject json = new JsonObject();
            json.addProperty("face_token", token);
            json.add("face_rectangle", rectangle(face));
            // Any returnLandmark of 1 or more gives the same 83 points here; the service gives 106
            // points for a value of 2.
            if (returnLandmark >= 1) json.add("landmark", landmarks(face));
            // The attribute list is not read: any value but none gives every attribute measured
            // here, while the service returns only the attributes named in it.
            if (returnAttributes != null && !returnAttributes.equals("none")) json.add("attributes", attributes(face));
            faces.add(json);
        }
        JsonObject body = answer(start);
        body.addProperty("image_id", imageId);
        body.add("faces", faces);
        body.addProperty("face_num", faces.size());
        return ok(body);
    }

    public Response compare(String faceToken1, String imageUrl1, byte[] file1, String base64_1,
                            String faceToken2, String imageUrl2, byte[] file2, String base64_2) {
        long start = System.currentTimeMillis();
        if (!authorized()) return error(401, "AUTHENTICATION_ERROR");
        // imageUrl1 and imageUrl2 are never read, so a face given only by URL ends as
        // NO_FACE_FOUND here, where the service fetches the picture.
        float[] a = face(faceToken1, file1, base64_1);
        float[] b = face(faceToken2, file2, base64_2);
        if (a == null) return error(400, faceToken1 != null ? "INVALID_FACE_TOKEN: " + faceToken1 : "NO_FACE_FOUND: image_file1");
        if (b == null) return error(400, faceToken2 != null ? "INVALID_FACE_TOKEN: " + faceToken2 : "NO_FACE_FOUND: image_file2");
        JsonObject body = answer(start);
        body.addProperty("confidence", confidence(a, b));
        body.add("thresholds", thresholds());
        return ok(body);
    }

    /**
     * Compares the query face (a face_token from an earlier detect, or the largest face of the
     * picture) with the members of a face set (standin.celebrity.CelebrityFaceSets), best first.
     */
    public Response searchByFaceSetToken(String faceToken, String imageUrl, byte[] file, String faceSetToken,
                                         int returnResultCount) {
        long start = System.currentTimeMillis();
        if (!authorized()) return error(401, "AUTHENTICATION_ERROR");
        List<CelebrityFaceSets.Member> members = CelebrityFaceSets.members(faceSetToken);
        if (members == null) return error(400, "INVALID_FACESET_TOKEN");
        JsonObject body = answer(start);
        JsonArray faces = new JsonArray();
        body.add("faces", faces);
        float[] query;
        if (faceToken != null) {
            synchronized (FACES) {
                query = FACES.get(faceToken);
            }
            if (query == null) return error(400, "INVALID_FACE_TOKEN: " + faceToken);
        } else {
            // imageUrl is not read, so with neither faceToken nor file the answer is
            // IMAGE_ERROR_UNSUPPORTED_FORMAT.
            Bitmap bitmap = file == null ? null : BitmapFactory.decodeByteArray(file, 0, file.length);
            if (bitmap == null) return error(400, "IMAGE_ERROR_UNSUPPORTED_FORMAT: image_file");
            List<FaceFinder.Face> found = FaceFinder.find(bitmap, 1);
            if (found.isEmpty()) return ok(body);
            query = features(found.get(0), bitmap);
            String token = md5(file, "#0");
            synchronized (FACES) {
                FACES.put(token, query);
            }
            JsonObject face = new JsonObject();
            face.addProperty("face_token", token);
            face.add("face_rectangle", rectangle(found.get(0)));
            faces.add(face);
        }
        List<Object[]> scored = new ArrayList<>();
        for (CelebrityFaceSets.Member member : members) {
            float[] features = memberFeatures(member);
            if (features != null) scored.add(new Object[]{member, confidence(query, features)});
        }
        scored.sort((a, b) -> Float.compare((Float) b[1], (Float) a[1]));
        JsonArray results = new JsonArray();
        // returnResultCount is not held to the service's range of 1 to 5.
        for (Object[] entry : scored.subList(0, Math.min(returnResultCount, scored.size()))) {
            CelebrityFaceSets.Member member = (CelebrityFaceSets.Member) entry[0];
            JsonObject result = new JsonObject();
            result.addProperty("face_token", member.faceToken);
            result.addProperty("user_id", member.userId);
            result.addProperty("confidence", (Float) entry[1]);
            results.add(result);
        }
        body.add("results", results);
        body.add("thresholds", thresholds());
        return ok(body);
    }

    /** A member's features, worked out from its picture once; null when no face is found in it. */
    private static float[] memberFeatures(CelebrityFaceSets.Member member) {
        synchronized (MEMBERS) {
            if (MEMBERS.containsKey(member.faceToken)) return MEMBERS.get(member.faceToken);
        }
        Bitmap picture = member.picture();
        List<FaceFinder.Face> found = FaceFinder.find(picture, 1);
        float[] features = found.isEmpty() ? null : features(found.get(0), picture);
        picture.recycle();
        synchronized (MEMBERS) {
            MEMBERS.put(member.faceToken, features);
        }
        return features;
    }

    private boolean authorized() {
        return apiKey != null && !apiKey.trim().isEmpty() && apiSecret != null && !apiSecret.trim().isEmpty();
    }

    /** Features of a face given by token, or of the largest face of the picture given as bytes. */
    private float[] face(String token, byte[] file, String base64) {
        if (token != null) {
            synchronized (FACES) {
                return FACES.get(token);
            }
        }
        if (file == null && base64 != null) file = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeByteArray(file, 0, file.length);
        if (bitmap == null) return null;
        List<FaceFinder.Face> found = FaceFinder.find(bitmap, 1);
        return found.isEmpty() ? null : features(found.get(0), bitmap);
    }

    private static JsonObject landmarks(FaceFinder.Face face) {
        JsonObject landmark = new JsonObject();
        for (String line : LANDMARKS) {
            String[] part = line.split(" ");
            float u = Float.parseFloat(part[1]), v = Float.parseFloat(part[2]);
            landmark.add(part[0], point(face.place(u, v)));
            if (part[0].contains("left")) {
                String mirrored = part[0].replace("left", "#").replace("right", "left").replace("#", "right");
                landmark.add(mirrored, point(face.place(-u, v)));
            }
        }
        // The outline: contour 1 at the eyes down to 9 near the chin, on the model face's outline.
        for (int i = 1; i <= 9; i++) {
            double angle = Math.toRadians(80 + 9.25 * (i - 1));
            double cos = Math.cos(angle);
            float u = (float) (2.2 * Math.sin(angle) * (1 - 0.12 * Math.max(0, cos) - 0.35 * Math.max(0, -cos)));
            float v = (float) (0.45 - 2.85 * cos);
            landmark.add("contour_left" + i, point(face.place(-u, v)));
            landmark.add("contour_right" + i, point(face.place(u, v)));
        }
        return landmark;
    }

    private static JsonObject rectangle(FaceFinder.Face face) {
        JsonObject rectangle = new JsonObject();
        rectangle.addProperty("top", Math.round(face.box.top));
        rectangle.addProperty("left", Math.round(face.box.left));
        rectangle.addProperty("width", Math.round(face.box.width()));
        rectangle.addProperty("height", Math.round(face.box.height()));
        return rectangle;
    }

    private static JsonObject thresholds() {
        JsonObject thresholds = new JsonObject();
        thresholds.addProperty("1e-3", THRESHOLDS[0]);
        thresholds.addProperty("1e-4", THRESHOLDS[1]);
        thresholds.addProperty("1e-5", THRESHOLDS[2]);
        return thresholds;
    }

    private static JsonObject point(PointF p) {
        JsonObject json = new JsonObject();
        json.addProperty("x", Math.round(p.x));
        json.addProperty("y", Math.round(p.y));
        return json;
    }

    private static JsonObject attributes(FaceFinder.Face face) {
        float eyeDistance = distance(face.leftEye, face.rightEye);
        JsonObject attributes = new JsonObject();
        attributes.add("gender", value(face.mouthRedness > 14 ? "Female" : "Male"));
        attributes.add("age", value(Math.round(clamp(18 + face.texture * 600, 1, 90))));
        float mouthWidth = distance(face.place(-0.8f, FaceFinder.MOUTH), face.place(0.8f, FaceFinder.MOUTH)) / eyeDistance;
        attributes.add("smile", level(clamp((mouthWidth - 0.7f) / 0.5f * 100, 0, 100), 50f));
        attributes.add("glass", value(face.eyeDarkness > 0.25f ? "Dark" : face.bridgeDarkness > 0.5f ? "Normal" : "None"));
        attributes.add("ethnicity", value(face.skinY >= 175 ? "WHITE" : face.skinY >= 140 ? "ASIAN" : face.skinY >= 100 ? "INDIA" : "BLACK"));
        float roll = (float) Math.toDegrees(face.tilt);
        attributes.add("facequality", level(clamp(100 * Math.min(1, face.box.width() / 300) - Math.abs(roll), 0, 100), 70.1f));
        JsonObject headPose = new JsonObject();
        float leftSide = face.leftEye.x - face.box.left, rightSide = face.box.right - face.rightEye.x;
        headPose.addProperty("yaw_angle", round(Math.toDegrees(Math.asin(clamp((rightSide - leftSide) / (rightSide + leftSide), -1, 1)))));
        float eyeToMouth = (face.mouth.y - (face.leftEye.y + face.rightEye.y) / 2) / face.box.height();
        headPose.addProperty("pitch_angle", round(clamp((eyeToMouth / 0.351f - 1) * 90, -60, 60)));
        headPose.addProperty("roll_angle", round(roll));
        attributes.add("headpose", headPose);
        return attributes;
    }

    /** Proportions (in eye distances), skin colour, then the aligned luma patch. */
    private static float[] features(FaceFinder.Face face, Bitmap bitmap) {
        float eyeDistance = distance(face.leftEye, face.rightEye);
        float[] patch = face.patch(bitmap, PATCH_COLS, PATCH_ROWS);
        float[] features = new float[7 + patch.length];
        features[0] = distance(face.place(-0.8f, FaceFinder.MOUTH), face.place(0.8f, FaceFinder.MOUTH)) / eyeDistance;
        features[1] = distance(face.mouth, face.place(0, 0)) / eyeDistance;
        features[2] = face.box.width() / eyeDistance;
        features[3] = face.box.height() / eyeDistance;
        features[4] = face.skinY;
        features[5] = face.skinCb;
        features[6] = face.skinCr;
        System.arraycopy(patch, 0, features, 7, patch.length);
        return features;
    }

    private static float confidence(float[] a, float[] b) {
        float shape = 0;
        for (int i = 0; i < 4; i++) shape += Math.abs(a[i] - b[i]) / ((a[i] + b[i]) / 2);
        float colour = (float) Math.sqrt(sq(a[4] - b[4]) + sq(a[5] - b[5]) + sq(a[6] - b[6]));
        float correlation = 0;
        for (int i = 7; i < a.length; i++) correlation += a[i] * b[i];
        double confidence = 100 * sq(Math.max(0, correlation)) * Math.exp(-2 * shape) * Math.exp(-colour / 40);
        return round(Math.min(99.99, confidence));
    }

    private static JsonObject value(String value) {
        JsonObject json = new JsonObject();
        json.addProperty("value", value);
        return json;
    }

    private static JsonObject value(int value) {
        JsonObject json = new JsonObject();
        json.addProperty("value", value);
        return json;
    }

    private static JsonObject level(float value, float threshold) {
        JsonObject json = new JsonObject();
        json.addProperty("value", round(value));
        json.addProperty("threshold", threshold);
        return json;
    }

    private static JsonObject answer(long start) {
        JsonObject body = new JsonObject();
        body.addProperty("request_id", System.currentTimeMillis() + "," + Long.toHexString(Double.doubleToLongBits(Math.random())));
        body.addProperty("time_used", System.currentTimeMillis() - start);
        return body;
    }

    private static Response ok(JsonObject body) {
        return new Response(200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Response error(int status, String message) {
        JsonObject body = answer(System.currentTimeMillis());
        body.addProperty("error_message", message);
        return new Response(status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] hash = digest.digest(salt.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format(Locale.ROOT, "%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float sq(float value) {
        return value * value;
    }

    private static float round(double value) {
        return Math.round(value * 1000) / 1000f;
    }
}
