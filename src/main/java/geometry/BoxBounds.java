package geometry;

public final class BoxBounds {

    protected float x = 0F;
    protected float y = 0F;
    protected float halfWidth;
    protected float halfHeight;

    /**
     * Takes half extents, so a 4 by 2 box is new BoxBounds(2, 1).
     */
    public BoxBounds(float halfWidth, float halfHeight) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
    }

}
