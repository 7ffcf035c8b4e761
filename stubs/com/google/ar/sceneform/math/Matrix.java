// Stand-in for Sceneform's Matrix (com.google.ar.sceneform, not served here): a column-major 4x4 transform.
package com.google.ar.sceneform.math;

/**
 * This stub only builds a TRS transform and maps points through it. Sceneform's Matrix also
 * multiplies, inverts and decomposes.
 */
public class Matrix {
    public final float[] data = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /** Sets this to translation * rotation * scale. */
    public void makeTrs(Vector3 translation, Quaternion rotation, Vector3 scale) {
        Vector3[] axes = {Vector3.right(), Vector3.up(), Vector3.back()};
        float[] s = {scale.x, scale.y, scale.z};
        for (int c = 0; c < 3; c++) {
            Vector3 axis = Quaternion.rotateVector(rotation, axes[c]).scaled(s[c]);
            data[c * 4] = axis.x;
            data[c * 4 + 1] = axis.y;
            data[c * 4 + 2] = axis.z;
            data[c * 4 + 3] = 0;
        }
        data[12] = translation.x;
        data[13] = translation.y;
        data[14] = translation.z;
        data[15] = 1;
    }

    public Vector3 transformPoint(Vector3 p) {
        return new Vector3(
            data[0] * p.x + data[4] * p.y + data[8] * p.z + data[12],
            data[1] * p.x + data[5] * p.y + data[9] * p.z + data[13],
            data[2] * p.x + data[6] * p.y + data[10] * p.z + data[14]);
    }
}
