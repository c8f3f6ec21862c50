// Helper of the MediaPipe FaceLandmarker stand-in in stubs/: a model face of 478 points in
// FaceFinder's model coordinates. The points whose place on a face the app's code names (outline,
// eyes, irises, brows, nose, lips, midline) are set here; every other mesh point is put at the mean
// of its mesh neighbours (the app's own edge table, app.face.landmark.RuleTable), so the mesh
// spreads evenly between them.
package standin.face;

import app.face.landmark.RuleTable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Fixes the named points once, when the class loads, which needs RuleTable's edges. The outline is
 * laid on a narrowed oval, each LEFT point is copied to its mirror with u negated, and MIDDLE
 * points sit at u = 0. Every other point starts at u = 0, v = 0.45 and is pulled by 400 rounds of
 * over-relaxation (factor 1.8) towards its neighbours' mean; a point with no edges stays at the
 * start. The points have no depth, unlike MediaPipe's face mesh, whose landmarks carry z.
 */
public final class MeshTemplate {
    public static final int SIZE = 478;
    /** u, v of each point. */
    static final float[] U = new float[SIZE], V = new float[SIZE];

    /** The outline, from the top of the forehead clockwise in the picture. */
    private static final int[] OUTLINE = {10, 338, 297, 332, 284, 251, 389, 356, 454, 323, 361, 288, 397, 365, 379,
            378, 400, 377, 152, 148, 176, 149, 150, 136, 172, 58, 132, 93, 234, 127, 162, 21, 54, 103, 67, 109};
    /** Points on the left of the picture: index, u, v; the second index is its mirror on the right. */
    private static final float[][] LEFT = {
            // eye: outer corner, upper lid, inner corner, lower lid
            {33, 263, -1.47f, -0.03f}, {246, 466, -1.38f, -0.09f}, {161, 388, -1.25f, -0.13f}, {160, 387, -1.12f, -0.15f},
            {159, 386, -1.0f, -0.16f}, {158, 385, -0.87f, -0.15f}, {157, 384, -0.74f, -0.12f}, {173, 398, -0.62f, -0.06f},
            {133, 362, -0.53f, 0.03f}, {155, 382, -0.62f, 0.07f}, {154, 381, -0.74f, 0.11f}, {153, 380, -0.87f, 0.13f},
            {145, 374, -1.0f, 0.14f}, {144, 373, -1.12f, 0.13f}, {163, 390, -1.25f, 0.1f}, {7, 249, -1.38f, 0.05f},
            // iris centre and rim
            {468, 473, -1f, 0f}, {469, 474, -0.83f, 0f}, {470, 475, -1f, -0.17f}, {471, 476, -1.17f, 0f}, {472, 477, -1f, 0.17f},
            // brow, upper then lower edge
            {70, 300, -1.65f, -0.55f}, {63, 293, -1.38f, -0.72f}, {105, 334, -1.08f, -0.8f}, {66, 296, -0.72f, -0.78f},
            {107, 336, -0.4f, -0.7f}, {46, 276, -1.62f, -0.45f}, {53, 283, -1.38f, -0.58f}, {52, 282, -1.08f, -0.64f},
            {65, 295, -0.72f, -0.62f}, {55, 285, -0.42f, -0.53f},
            // nose side
            {193, 417, -0.22f, -0.05f}, {198, 420, -0.26f, 0.65f}, {75, 305, -0.45f, 1.18f}, {64, 294, -0.55f, 1.3f},
            {238, 458, -0.22f, 1.43f},
            // lips: corner, upper outer, lower outer, inner
            {61, 291, -0.8f, 2.0f}, {185, 409, -0.68f, 1.9f}, {40, 270, -0.5f, 1.84f}, {39, 269, -0.32f, 1.8f},
            {37, 267, -0.15f, 1.77f}, {146, 375, -0.7f, 2.1f}, {91, 321, -0.55f, 2.18f}, {181, 405, -0.38f, 2.24f},
            {84, 314, -0.2f, 2.28f}, {78, 308, -0.72f, 2.0f}, {191, 415, -0.6f, 1.97f}, {80, 310, -0.45f, 1.96f},
            {81, 311, -0.3f, 1.96f}, {82, 312, -0.15f, 1.97f}, {95, 324, -0.6f, 2.03f}, {88, 318, -0.45f, 2.04f},
            {178, 402, -0.3f, 2.04f}, {87, 317, -0.15f, 2.03f}};
    /** Points on the middle line: index, v. */
    private static final float[][] MIDDLE = {{151, -1.7f}, {9, -0.72f}, {168, -0.05f}, {6, 0.25f}, {197, 0.55f},
            {195, 0.85f}, {5, 1.05f}, {4, 1.2f}, {1, 1.25f}, {19, 1.35f}, {94, 1.42f}, {2, 1.47f}, {164, 1.62f},
            {0, 1.8f}, {13, 1.97f}, {14, 2.03f}, {17, 2.3f}, {18, 2.55f}, {200, 2.8f}, {199, 3.0f}, {175, 3.17f}};

    static {
        boolean[] fixed = new boolean[SIZE];
        for (int k = 0; k < OUTLINE.length; k++) {
            double angle = 2 * Math.PI * k / OUTLINE.length;
            double cos = Math.cos(angle);
            double narrowing = 1 - 0.12 * Math.max(0, cos) - 0.35 * Math.max(0, -cos);
            set(fixed, OUTLINE[k], (float) (2.2 * Math.sin(angle) * narrowing), (float) (0.45 - 2.85 * cos));
        }
        for (float[] p : LEFT) {
            set(fixed, (int) p[0], p[2], p[3]);
            set(fixed, (int) p[1], -p[2], p[3]);
        }
        for (float[] p : MIDDLE) set(fixed, (int) p[0], 0, p[1]);
        List<List<Integer>> neighbours = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) neighbours.add(new ArrayList<>());
        for (Pair<Integer, Integer> edge : RuleTable.getPairs()) {
            neighbours.get(edge.getFirst()).add(edge.getSecond());
            neighbours.get(edge.getSecond()).add(edge.getFirst());
        }
        for (int i = 0; i < SIZE; i++) {
            if (!fixed[i]) {
                U[i] = 0;
                V[i] = 0.45f;
            }
        }
        // Over-relaxed Gauss-Seidel towards the mean of the neighbours.
        for (int round = 0; round < 400; round++) {
            for (int i = 0; i < SIZE; i++) {
                List<Integer> near = neighbours.get(i);
                if (fixed[i] || near.isEmpty()) continue;
                float su = 0, sv = 0;
                for (int n : near) {
                    su += U[n];
                    sv += V[n];
                }
                U[i] += 1.8f * (su / near.size() - U[i]);
                V[i] += 1.8f * (sv / near.size() - V[i]);
            }
        }
    }

    private MeshTemplate() {
    }

    private static void set(boolean[] fixed, int index, float u, float v) {
        U[index] = u;
        V[index] = v;
        fixed[index] = true;
    }

    public static float u(int index) {
        return U[index];
    }

    public static float v(int index) {
        return V[index];
    }
}
