/*
 * Holds a 4x4 transform in sixteen double fields, with static helpers and one instance product. In
 * project and multiply, field mIJ is the weight that input component I (x, y, z, then an implied w
 * of 1) adds to output component J, so m30, m31 and m32 act as a translation. project maps a point
 * through the matrix and divides by the fourth output. multiply composes two matrices into a
 * pooled result, and the array helpers flatten the fields into sixteen contiguous values.
 */
package app.math;

public final class Matrix4 {

    /**
     * Every field starts at zero, so a new matrix is the zero matrix, not the identity. Projecting
     * through it divides 0 by 0 and yields NaN, so call setIdentity first.
     */
    public double m00 = 0;
    public double m10 = 0;
    public double m20 = 0;
    public double m30 = 0;
    public double m01 = 0;
    public double m11 = 0;
    public double m21 = 0;
    public double m31 = 0;
    public double m02 = 0;
    public double m12 = 0;
    public double m22 = 0;
    public double m32 = 0;
    public double m03 = 0;
    public double m13 = 0;
    public double m23 = 0;
    public double m33 = 0;

    public static final void setIdentity(Matrix4 m) {
        m.m00 = 1;
        m.m10 = 0;
        m.m20 = 0;
        m.m30 = 0;
        m.m01 = 0;
        m.m11 = 1;
        m.m21 = 0;
        m.m31 = 0;
        m.m02 = 0;
        m.m12 = 0;
        m.m22 = 1;
        m.m32 = 0;
        m.m03 = 0;
        m.m13 = 0;
        m.m23 = 0;
        m.m33 = 1;
    }

    /**
     * result may be the same object as vector, because x, y and z are copied to locals before any
     * write. With the identity, tempW is 1 and the point comes back unchanged. If tempW is 0,
     * double division gives infinity or NaN rather than throwing.
     */
    public static final void project(Matrix4 matrix, Vector3 vector, Vector3 result) {
        double x = vector.x;
        double y = vector.y;
        double z = vector.z;
        double w = 1;
        double tempX = x * matrix.m00 + y * matrix.m10 + z * matrix.m20 + w * matrix.m30;
        double tempY = x * matrix.m01 + y * matrix.m11 + z * matrix.m21 + w * matrix.m31;
        double tempZ = x * matrix.m02 + y * matrix.m12 + z * matrix.m22 + w * matrix.m32;
        double tempW = x * matrix.m03 + y * matrix.m13 + z * matrix.m23 + w * matrix.m33;
        result.x = tempX / tempW;
        result.y = tempY / tempW;
        result.z = tempZ / tempW;
    }

    /**
     * Stores mIJ at array[4*I + J], which keeps the four weights of each input component together;
     * for example, m30 goes to index 12 and m32 to 14. array must hold at least 16 elements.
     */
    public static final void toDoubleArray(Matrix4 matrix, double[] array) {
        array[0] = matrix.m00;
        array[1] = matrix.m01;
        array[2] = matrix.m02;
        array[3] = matrix.m03;
        array[4] = matrix.m10;
        array[5] = matrix.m11;
        array[6] = matrix.m12;
        array[7] = matrix.m13;
        array[8] = matrix.m20;
        array[9] = matrix.m21;
        array[10] = matrix.m22;
        array[11] = matrix.m23;
        array[12] = matrix.m30;
        array[13] = matrix.m31;
        array[14] = matrix.m32;
        array[15] = matrix.m33;
    }

    public static final void toFloatArray(Matrix4 matrix, float[] array) {
        array[0] = (float) matrix.m00;
        array[1] = (float) matrix.m01;
        array[2] = (float) matrix.m02;
        array[3] = (float) matrix.m03;
        array[4] = (float) matrix.m10;
        array[5] = (float) matrix.m11;
        array[6] = (float) matrix.m12;
        array[7] = (float) matrix.m13;
        array[8] = (float) matrix.m20;
        array[9] = (float) matrix.m21;
        array[10] = (float) matrix.m22;
        array[11] = (float) matrix.m23;
        array[12] = (float) matrix.m30;
        array[13] = (float) matrix.m31;
        array[14] = (float) matrix.m32;
        array[15] = (float) matrix.m33;
    }


    /**
     * Each result field sums this matrix's weights against one input row of the argument.
     * Projecting through the result therefore matches projecting through the argument first and
     * then through this matrix, up to the final divide by w. Only result, taken from
     * MathPool.instance.createMatrix4(), is written.
     */
    public final Matrix4 multiply(Matrix4 matrix) {
        Matrix4 result = MathPool.instance.createMatrix4();
        result.m00 = m00 * matrix.m00 + m10 * matrix.m01 + m20 * matrix.m02 + m30 * matrix.m03;
        result.m10 = m00 * matrix.m10 + m10 * matrix.m11 + m20 * matrix.m12 + m30 * matrix.m13;
        result.m20 = m00 * matrix.m20 + m10 * matrix.m21 + m20 * matrix.m22 + m30 * matrix.m23;
        result.m30 = m00 * matrix.m30 + m10 * matrix.m31 + m20 * matrix.m32 + m30 * matrix.m33;
        result.m01 = m01 * matrix.m00 + m11 * matrix.m01 + m21 * matrix.m02 + m31 * matrix.m03;
        result.m11 = m01 * matrix.m10 + m11 * matrix.m11 + m21 * matrix.m12 + m31 * matrix.m13;
        result.m21 = m01 * matrix.m20 + m11 * matrix.m21 + m21 * matrix.m22 + m31 * matrix.m23;
        result.m31 = m01 * matrix.m30 + m11 * matrix.m31 + m21 * matrix.m32 + m31 * matrix.m33;
        result.m02 = m02 * matrix.m00 + m12 * matrix.m01 + m22 * matrix.m02 + m32 * matrix.m03;
        result.m12 = m02 * matrix.m10 + m12 * matrix.m11 + m22 * matrix.m12 + m32 * matrix.m13;
        result.m22 = m02 * matrix.m20 + m12 * matrix.m21 + m22 * matrix.m22 + m32 * matrix.m23;
        result.m32 = m02 * matrix.m30 + m12 * matrix.m31 + m22 * matrix.m32 + m32 * matrix.m33;
        result.m03 = m03 * matrix.m00 + m13 * matrix.m01 + m23 * matrix.m02 + m33 * matrix.m03;
        result.m13 = m03 * matrix.m10 + m13 * matrix.m11 + m23 * matrix.m12 + m33 * matrix.m13;
        result.m23 = m03 * matrix.m20 + m13 * matrix.m21 + m23 * matrix.m22 + m33 * matrix.m23;
        result.m33 = m03 * matrix.m30 + m13 * matrix.m31 + m23 * matrix.m32 + m33 * matrix.m33;
        return result;
    }
}
