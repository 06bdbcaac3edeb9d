/*
 * A mutable 2D vector of floats; its helpers that return vectors draw them from Vector2Pool.
 */
package shape;

public final class Vector2 {

    public float x;
    public float y;


    public static Vector2 create() {
        return new Vector2();
    }

    /**
     * Computes b·(a·c) − a·(b·c), which equals (a × b) × c with the vectors treated as 3D; the
     * result is pooled.
     */
    public static Vector2 tripleProduct(final Vector2 a, final Vector2 b, final Vector2 c) {
        final Vector2 result = Vector2Pool.obtain();

        float mag = a.x * c.x + a.y * c.y;
        float bmag = b.x * c.x + b.y * c.y;

        result.x = b.x * mag - a.x * bmag;
        result.y = mag * b.y - bmag * a.y;
        return result;
    }

    public final float dot(final Vector2 v) {
        float lx = x * v.x;
        float ly = y * v.y;
        return lx + ly;
    }

    public final float length() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    /**
     * Returns the argument minus this, not this minus the argument: (1,1).subtract((4,5)) gives
     * (3,4).
     */
    public final Vector2 subtract(final Vector2 v) {
        return Vector2Pool.obtain(v.x - this.x, v.y - this.y);
    }

    public final void negate() {
        this.x *= -1;
        this.y *= -1;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
