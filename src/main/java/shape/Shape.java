/*
 * An abstract hit shape. Subclasses give a center, a support point for a direction under a
 * transform, and whether they are circles.
 */
package shape;

/**
 * The base of the hit shapes that the GJK test in collision.Collider takes.
 */
public abstract class Shape {

    public abstract Vector2 getCenter();

    /**
     * The shape's farthest point along the direction, in world space, from Vector2Pool.
     */
    public abstract Vector2 supportPoint(Vector2 direction, Transform2D transform);

    public abstract boolean isCircle();
}
