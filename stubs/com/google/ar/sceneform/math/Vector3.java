// Stand-in for Sceneform's Vector3 (com.google.ar.sceneform, not served here): a 3-component vector with the real math.
package com.google.ar.sceneform.math;

/**
 * This stub only does the basic arithmetic and the unit axes. Sceneform's Vector3 also has lerp,
 * negated, angleBetweenVectors, left() and down().
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {}

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        this(v.x, v.y, v.z);
    }

    public float lengthSquared() {
        return x * x + y * y + z * z;
    }

    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    /** The zero vector stays zero. */
    public Vector3 normalized() {
        float length = length();
        return length < 1e-9f ? new Vector3() : scaled(1f / length);
    }

    public Vector3 scaled(float a) {
        return new Vector3(x * a, y * a, z * a);
    }

    public static Vector3 add(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.x + rhs.x, lhs.y + rhs.y, lhs.z + rhs.z);
    }

    public static Vector3 subtract(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.x - rhs.x, lhs.y - rhs.y, lhs.z - rhs.z);
    }

    public static float dot(Vector3 lhs, Vector3 rhs) {
        return lhs.x * rhs.x + lhs.y * rhs.y + lhs.z * rhs.z;
    }

    public static Vector3 cross(Vector3 lhs, Vector3 rhs) {
        return new Vector3(lhs.y * rhs.z - lhs.z * rhs.y, lhs.z * rhs.x - lhs.x * rhs.z, lhs.x * rhs.y - lhs.y * rhs.x);
    }

    public static Vector3 zero() {
        return new Vector3();
    }

    public static Vector3 one() {
        return new Vector3(1f, 1f, 1f);
    }

    public static Vector3 up() {
        return new Vector3(0f, 1f, 0f);
    }

    public static Vector3 forward() {
        return new Vector3(0f, 0f, -1f);
    }

    public static Vector3 back() {
        return new Vector3(0f, 0f, 1f);
    }

    public static Vector3 right() {
        return new Vector3(1f, 0f, 0f);
    }

    /** Equal when the components agree within float precision, as in Sceneform. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Vector3)) return false;
        Vector3 v = (Vector3) other;
        return Math.abs(x - v.x) < 1e-6f && Math.abs(y - v.y) < 1e-6f && Math.abs(z - v.z) < 1e-6f;
    }

    /** Equality within a tolerance allows no finer hash. */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
