/*
 * A circle defined by a center and radius; supportPoint returns the point on it farthest along a
 * direction, after the center is moved by a transform.
 */
package shape;

public final class CircleShape extends Shape {

    protected float radius;
    protected Vector2 center = Vector2.create();

    public CircleShape() {}

    /**
     * The argument is ignored; this form only sets the radius to 40.
     */
    public CircleShape(int i) {
        this.radius = 40.0f;
    }

    public final void setRadius(final float radius) {
        this.radius = radius;
    }

    public final void setCenter(final float x, final float y) {
        this.center.x = x;
        this.center.y = y;
    }

    @Override
    public final Vector2 getCenter() {
        return this.center;
    }

    /**
     * The direction is normalized first, so only its angle matters: center (0,0), the identity
     * transform, radius 2 and direction (3,4) give (1.2,1.6). A zero direction leaves the offset
     * at zero and returns just the transformed center. The returned vector comes from Vector2Pool
     * through transform and belongs to the caller.
     */
    @Override
    public final Vector2 supportPoint(final Vector2 direction, final Transform2D rotationOffset) {
        final Vector2 dt;
        final float mag = direction.length();
        if (mag == 0) {
            dt = Vector2Pool.obtain();
        } else {
            final float inv = 1.0f / mag;
            dt = Vector2Pool.obtain(direction.x * inv, inv * direction.y);
        }

        Vector2 c = rotationOffset.transform(this.center);
        c.x += dt.x * this.radius;
        c.y += dt.y * this.radius;

        Vector2Pool.recycle(dt);
        return c;
    }

    @Override
    public final boolean isCircle() {
        return true;
    }

    @Override
    public final String toString() {
        return "CIRCLE[" + super.toString() + "|" + this.radius + "]";
    }
}
