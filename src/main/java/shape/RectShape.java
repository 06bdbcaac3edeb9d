/*
 * A four-corner polygon sized by width and height, whose corners are rewritten in place from the
 * current size in one of two layouts.
 */
package shape;

public final class RectShape extends PolygonShape {
    protected float width = 0;
    protected float height = 0;

    /**
     * The corners stay at (0,0) until an update method runs.
     */
    public RectShape(float w, float h) {
        super();
        this.vertices = new Vector2[4];
        for (int i = 0; i < 4; i++) {
            this.vertices[i] = Vector2.create();
        }
        this.width = w;
        this.height = h;
    }

    @Override
    public final boolean isCircle() {
        return false;
    }

    /**
     * Changes only the stored size and resets the origin. The corners and the inherited bounds
     * keep the old size until an update method and then computeBounds are called.
     */
    public final void setSize(float w, float h) {
        this.width = w;
        this.height = h;
        this.origin.x = 0;
        this.origin.y = 0;
    }

    public final void updateCornersCentered() {
        float halfW = width / 2.0f;
        float halfH = height / 2.0f;
        Vector2[] vertices = this.vertices;
        vertices[0].x = -halfW;
        vertices[0].y = halfH;
        vertices[1].x = -halfW;
        vertices[1].y = -halfH;
        vertices[2].x = halfW;
        vertices[2].y = -halfH;
        vertices[3].x = halfW;
        vertices[3].y = halfH;
    }

    /**
     * Puts the top edge at y = 0 and extends downward: width 4 and height 2 give (-2,0), (-2,-2),
     * (2,-2) and (2,0).
     */
    public final void updateCornersBottomAligned() {
        float halfW = width / 2.0f;
        float negH = -height;
        Vector2[] vertices = this.vertices;
        vertices[0].x = -halfW;
        vertices[0].y = 0.0f;
        vertices[1].x = -halfW;
        vertices[1].y = negH;
        vertices[2].x = halfW;
        vertices[2].y = negH;
        vertices[3].x = halfW;
        vertices[3].y = 0.0f;
    }
}
