// Stand-in for the Face++ service's stored face sets of celebrities (made by the app's maker from
// celebrity photos, which can't be had here): the face sets are built from the celebrity data the app
// ships (assets/celebrities.json, one face set per group). Each member's face is drawn from the
// entry's face description (skin colour, face width and height, eye gap, mouth width); the Face++
// stand-in (com.megvii.cloud.http.CommonOperate) finds and compares it like any uploaded picture.
package standin.celebrity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a map from face set token to its members that is filled on the first call to members() and
 * filled again on any later call while it is still empty. This means a failed read is retried, but
 * a read that stops partway keeps the groups already put and is not retried. Each member's face
 * token is the set token, a slash and the member's index. The members' pictures are 480x640
 * drawings, not photographs.
 */
public final class CelebrityFaceSets {
    private static final String DATA_FILE = "celebrities.json";
    private static Map<String, List<Member>> sets;

    private CelebrityFaceSets() {
    }

    /** The members of a face set, or null for a token no face set has. */
    public static synchronized List<Member> members(String faceSetToken) {
        if (sets == null || sets.isEmpty()) sets = load();
        return faceSetToken == null ? null : sets.get(faceSetToken);
    }

    /** One face of a face set. */
    public static final class Member {
        public final String faceToken;
        public final String userId;
        private final int skin;
        private final float width, height, eyeGap, mouth;

        Member(String faceToken, String userId, JsonObject face) {
            this.faceToken = faceToken;
            this.userId = userId;
            skin = Color.parseColor(face.get("skin").getAsString());
            width = face.get("width").getAsFloat();
            height = face.get("height").getAsFloat();
            eyeGap = face.get("eyeGap").getAsFloat();
            mouth = face.get("mouth").getAsFloat();
        }

        /** The face drawn on a light grey-blue picture (480x640): skin oval, dark eyes, nose mark, red mouth. */
        public Bitmap picture() {
            Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.rgb(200, 210, 230));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float cx = 240, cy = 320;
            paint.setColor(skin);
            canvas.drawOval(new RectF(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2), paint);
            paint.setColor(Color.rgb(40, 30, 30));
            for (int side = -1; side <= 1; side += 2) {
                float ex = cx + side * width * eyeGap, ey = cy - height * 0.1f;
                canvas.drawOval(new RectF(ex - width * 0.08f, ey - width * 0.04f, ex + width * 0.08f, ey + width * 0.04f), paint);
            }
            paint.setColor(Color.rgb(150, 100, 80));
            canvas.drawRect(new RectF(cx - 4, cy, cx + 4, cy + height * 0.12f), paint);
            paint.setColor(Color.rgb(170, 40, 50));
            float my = cy + height * 0.27f;
            canvas.drawOval(new RectF(cx - width * mouth, my - width * 0.04f, cx + width * mouth, my + width * 0.04f), paint);
            return bitmap;
        }
    }

    /** Reads the app's celebrity data through the running app (no Context reaches the SDK's calls). */
    private static Map<String, List<Member>> load() {
        Map<String, List<Member>> result = new HashMap<>();
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            try (Reader reader = new InputStreamReader(app.getAssets().open(DATA_FILE), StandardCharsets.UTF_8)) {
                JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
                for (JsonElement group : data.getAsJsonArray("groups")) {
                    String token = group.getAsJsonObject().get("faceset_token").getAsString();
                    List<Member> members = new ArrayList<>();
                    for (JsonElement entry : group.getAsJsonObject().getAsJsonArray("celebrities")) {
                        JsonObject celebrity = entry.getAsJsonObject();
                        String name = celebrity.get("name").getAsString();
                        members.add(new Member(token + "/" + members.size(), name, celebrity.getAsJsonObject("face")));
                    }
                    result.put(token, members);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
