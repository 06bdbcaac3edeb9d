/*
 * A mutable 3D vector of doubles; scale, normalized and cross leave the receiver unchanged and
 * return new values from MathPool.instance.
 */
package app.math;

public final class Vector3 {

    public double x;
    public double y;
    public double z;

    static {
        new Vector3(new double[]{9.999999717180685e-10, 9.999999717180685e-10, 9.999999717180685e-10});
    }

    public Vector3() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private Vector3(double[] values) {
        this.x = values[0];
        this.y = values[1];
        this.z = values[2];
    }

    @Override
    public String toString() {
        return "[" + this.x + "," + this.y + "," + this.z + "]";
    }

    public final Vector3 scale(final double s) {
        return MathPool.instance.createVector3(this.x * s, this.y * s, this.z * s);
    }

    public final double length() {
        return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    /**
     * Recomputes the length inline. A zero vector returns (1,0,0) instead of dividing by zero, and
     * (3,0,4), with length 5, gives (0.6,0,0.8).
     */
    public final Vector3 normalized() {
        final double len = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        if (len == 0) {
            return MathPool.instance.createVector3(1, 0, 0);
        } else {
            return MathPool.instance.createVector3(this.x / len, this.y / len, this.z / len);
        }
    }

    /**
     * Right-handed cross product: (1,0,0) crossed with (0,1,0) gives (0,0,1), and swapping the
     * operands flips the sign.
     */
    public final Vector3 cross(final Vector3 v) {
        return MathPool.instance.createVector3(
                this.y * v.z - this.z * v.y,
                this.z * v.x - this.x * v.z,
                this.x * v.y - this.y * v.x
        );
    }
}
