/*
 * Holds a mutable position, starting at zero, plus the half width and half height of a box.
 */
package geometry;

public final class BoxBounds {

    public float x = 0F;
    public float y = 0F;
    public float halfWidth;
    public float halfHeight;

    public BoxBounds(float halfWidth, float halfHeight) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }

}
