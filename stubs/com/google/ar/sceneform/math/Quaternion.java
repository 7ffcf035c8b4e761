// Stand-in for Sceneform's Quaternion (com.google.ar.sceneform, not served here): a unit rotation with the real math.
package com.google.ar.sceneform.math;

/**
 * This stub only constructs, inverts, multiplies, rotates vectors and builds look or axis-angle
 * rotations. Sceneform's Quaternion also offers slerp, Euler angles, normalized() and setters.
 */
public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1f;

    public Quaternion() {}

    /** Normalized on construction, as in Sceneform. */
    public Quaternion(float x, float y, float z, float w) {
        float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        if (length < 1e-9f) return;
        this.x = x / length;
        this.y = y / length;
        this.z = z / length;
        this.w = w / length;
    }

    public Quaternion(Quaternion q) {
        this(q.x, q.y, q.z, q.w);
    }

    public static Quaternion identity() {
        return new Quaternion();
    }

    public Quaternion inverted() {
        return new Quaternion(-x, -y, -z, w);
    }

    public static Quaternion multiply(Quaternion lhs, Quaternion rhs) {
        return new Quaternion(
            lhs.w * rhs.x + lhs.x * rhs.w + lhs.y * rhs.z - lhs.z * rhs.y,
            lhs.w * rhs.y - lhs.x * rhs.z + lhs.y * rhs.w + lhs.z * rhs.x,
            lhs.w * rhs.z + lhs.x * rhs.y - lhs.y * rhs.x + lhs.z * rhs.w,
            lhs.w * rhs.w - lhs.x * rhs.x - lhs.y * rhs.y - lhs.z * rhs.z);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        Vector3 axis = new Vector3(q.x, q.y, q.z);
        Vector3 t = Vector3.cross(axis, v).scaled(2f);
        return Vector3.add(Vector3.add(v, t.scaled(q.w)), Vector3.cross(axis, t));
    }

    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 n = axis.normalized();
        double half = Math.toRadians(degrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(n.x * s, n.y * s, n.z * s, (float) Math.cos(half));
    }

    public static Quaternion rotationBetweenVectors(Vector3 start, Vector3 end) {
        start = start.normalized();
        end = end.normalized();
        float cosTheta = Vector3.dot(start, end);
        if (cosTheta < -1f + 0.001f) {
            Vector3 axis = Vector3.cross(Vector3.back(), start);
            if (axis.lengthSquared() < 0.01f) axis = Vector3.cross(Vector3.right(), start);
            return axisAngle(axis, 180f);
        }
        Vector3 axis = Vector3.cross(start, end);
        float s = (float) Math.sqrt((1f + cosTheta) * 2f);
        return new Quaternion(axis.x / s, axis.y / s, axis.z / s, s * 0.5f);
    }

    /** The rotation that turns the forward axis (-Z) to forwardInWorld, with up as near desiredUpInWorld as it allows. */
    public static Quaternion lookRotation(Vector3 forwardInWorld, Vector3 desiredUpInWorld) {
        Quaternion toForward = rotationBetweenVectors(Vector3.forward(), forwardInWorld);
        Vector3 right = Vector3.cross(forwardInWorld, desiredUpInWorld);
        Vector3 up = Vector3.cross(right, forwardInWorld);
        Vector3 newUp = rotateVector(toForward, Vector3.up());
        return multiply(rotationBetweenVectors(newUp, up), toForward);
    }

    /** Equal when the dot product is 1 within float precision, as in Sceneform (so q and -q differ). */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Quaternion)) return false;
        Quaternion q = (Quaternion) other;
        return x * q.x + y * q.y + z * q.z + w * q.w > 1f - 1e-6f;
    }

    /** Equality within a tolerance allows no finer hash. */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
