/*
 * A float 2D affine transform that maps a point (x, y) to (m00·x + m10·y + tx, m01·x + m11·y +
 * ty). rotate and translate each apply their step after whatever the transform already does.
 * transform and transformInPlace then apply the combined result to points.
 */
package shape;

public final class Transform2D {

    protected float m00 = 1;
    protected float m10 = 0;
    protected float m01 = 0;
    protected float m11 = 1;
    protected float tx = 0;
    protected float ty = 0;

    public Transform2D() {}

    public final void setIdentity() {
        this.m00 = 1;
        this.m10 = 0;
        this.tx = 0;
        this.m01 = 0;
        this.m11 = 1;
        this.ty = 0;
    }

    /**
     * The angle is in radians and uses the standard cosine/sine rotation about the origin, which
     * also rotates the existing translation. After setIdentity, translate(1,0) followed by
     * rotate(π/2) leaves tx near 0 and ty near 1.
     */
    public final void rotate(final float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float oldM00 = this.m00;
        float oldM01 = this.m01;
        float oldM10 = this.m10;
        float oldM11 = this.m11;
        float oldTx = this.tx;
        float oldTy = this.ty;
        this.m00 = oldM00 * c - oldM01 * s;
        this.m10 = oldM10 * c - oldM11 * s;
        this.m01 = oldM00 * s + oldM01 * c;
        this.m11 = oldM10 * s + oldM11 * c;
        this.tx = oldTx * c - oldTy * s;
        this.ty = oldTx * s + oldTy * c;
    }

    public final void translate(float x, float y) {
        this.tx += x;
        this.ty += y;
    }

    /**
     * Returns a pooled vector that the caller should hand back to Vector2Pool; v is left
     * unchanged.
     */
    public final Vector2 transform(Vector2 v) {
        Vector2 result = Vector2Pool.obtain();
        float x = v.x;
        float y = v.y;
        float lx = m00 * x;
        float ly = m10 * y;
        result.x = lx + ly + this.tx;
        float lx2 = x * m01;
        float ly2 = y * m11;
        result.y = lx2 + ly2 + this.ty;
        return result;
    }

    public final void transformInPlace(Vector2 v) {
        float x = v.x;
        float y = v.y;
        float lx = m00 * x;
        float ly = m10 * y;
        v.x = lx + ly + this.tx;
        float lx2 = x * m01;
        float ly2 = y * m11;
        v.y = lx2 + ly2 + this.ty;
    }

    @Override
    public final String toString() {
        return "[" + this.m00 + " " + this.m10 + " | " + this.tx + "][" + this.m01 + " " + this.m11 + " | " + this.ty + "]";
    }
}
