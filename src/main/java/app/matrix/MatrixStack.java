/*
 * Keeps eight matrix levels with top as the current one; pushCopy and pop move top, while rotate,
 * setRotation and loadIdentity change only the current level. transformPoint and apply run a point
 * through that level.
 */
package app.matrix;

import app.math.Matrix4;
import app.math.Vector3;
import app.math.MathPool;

/**
 * A small stack of Matrix4 in the row-vector convention of Matrix4.project. Angles are in degrees,
 * as in glRotatef, and a rotation is applied after what the current matrix already does.
 */
public final class MatrixStack {
    private static final Matrix4 IDENTITY = new Matrix4();
    /**
     * Eight slots, so at most seven pushCopy calls may be outstanding; a deeper push throws
     * ArrayIndexOutOfBoundsException.
     */
    private final Matrix4[] stack = new Matrix4[8];
    private int top = 0;

    static {
        Matrix4.setIdentity(IDENTITY);
    }

    public MatrixStack() {
        stack[0] = new Matrix4();
        Matrix4.setIdentity(stack[0]);
    }

    public void loadIdentity() {
        Matrix4.setIdentity(stack[top]);
    }

    /**
     * Copies the current matrix one level up, so pop returns to it.
     */
    public void pushCopy() {
        // The identity times the current matrix has the current entries, so the new level starts
        // equal to it.
        stack[top + 1] = IDENTITY.multiply(stack[top]);
        top++;
    }

    public void pop() {
        // The popped matrix stays in its slot; the next pushCopy replaces it.
        top--;
    }

    public Matrix4 current() {
        return stack[top];
    }

    public void setRotation(float degrees, Vector3 axis) {
        rotation(degrees, axis, stack[top]);
    }

    public void rotate(float degrees, Vector3 axis) {
        Matrix4 r = new Matrix4();
        rotation(degrees, axis, r);
        // Multiplies the fresh rotation by the current matrix and stores the product as the
        // current level.
        stack[top] = r.multiply(stack[top]);
    }

    public void transformPoint(Vector3 in, Vector3 out) {
        Matrix4.project(stack[top], in, out);
    }

    /**
     * The vector through the current matrix, as a new pooled vector that the caller frees.
     */
    public Vector3 apply(Vector3 v) {
        // Needs MathPool.initialize to have run, or instance is null.
        Vector3 out = MathPool.instance.createVector3(0, 0, 0);
        Matrix4.project(stack[top], v, out);
        return out;
    }

    /**
     * The rotation about a unit axis, counter-clockwise when the axis points at the viewer.
     */
    private static void rotation(float degrees, Vector3 axis, Matrix4 m) {
        double a = Math.toRadians(degrees);
        double c = Math.cos(a);
        double s = Math.sin(a);
        double t = 1 - c;
        double x = axis.x;
        double y = axis.y;
        double z = axis.z;
        // setIdentity fills the fourth row and column; the nine assignments below replace the 3x3
        // part.
        Matrix4.setIdentity(m);
        // For 90 degrees about (0, 0, 1): c = 0, s = 1 and t = 1, so m01 = 1, m10 = -1, m00 = m11
        // = 0 and m22 = 1; as a row vector, (1, 0, 0) becomes (0, 1, 0).
        m.m00 = c + t * x * x;
        m.m01 = t * x * y + s * z;
        m.m02 = t * x * z - s * y;
        m.m10 = t * x * y - s * z;
        m.m11 = c + t * y * y;
        m.m12 = t * y * z + s * x;
        m.m20 = t * x * z + s * y;
        m.m21 = t * y * z - s * x;
        m.m22 = c + t * z * z;
    }
}
