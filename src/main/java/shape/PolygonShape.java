/*
 * A polygon defined by a vertex array and an origin. It offers a local axis-aligned box and a
 * search for the vertex farthest along a direction. The array is held by reference, so minX
 * through maxY go stale whenever vertices change, until computeBounds runs again.
 */
package shape;

public class PolygonShape extends Shape {

    protected Vector2[] vertices;
    protected Vector2 origin = null;
    public float minX = 0;
    public float maxX = 0;
    public float minY = 0;
    public float maxY = 0;

    public final void setVertices(final Vector2[] vertices) {
        this.vertices = vertices;
    }

    public final Vector2[] getVertices() {
        return this.vertices;
    }

    public PolygonShape() {
        this.origin = Vector2.create();
    }

    /**
     * Starts from extreme sentinels, so the first vertex always sets all four bounds. An empty
     * array leaves the minima at Float.MAX_VALUE and the maxima at -Float.MAX_VALUE. Vertices
     * (1,2) and (-3,0) give x from -3 to 1 and y from 0 to 2.
     */
    public final void computeBounds() {
        int count = this.vertices.length;
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        for(int i = 0; i < count; ++i) {
            Vector2 vertex = this.vertices[i];
            if (vertex.x < minX) {
                minX = vertex.x;
            }

            if (vertex.x > maxX) {
                maxX = vertex.x;
            }

            if (vertex.y < minY) {
                minY = vertex.y;
            }

            if (vertex.y > maxY) {
                maxY = vertex.y;
            }
        }

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    @Override
    public final Vector2 getCenter() {
        return this.origin;
    }

    /**
     * Needs at least one vertex. Subtracting origin shifts every dot by the same amount, so the
     * chosen vertex does not depend on origin. Ties keep the earlier index because the test is
     * strict: for a centered 2 by 2 RectShape, the identity and direction (1,0), indices 2 and 3
     * both score 1 and (1,-1) is returned, in a pooled vector the caller owns.
     */
    @Override
    public final Vector2 supportPoint(final Vector2 direction, final Transform2D rotationOffset) {
        // The direction is multiplied by the transposed rotation before the vertex search.
        final Vector2 tempDir = Vector2Pool.obtain();

        float x = direction.x;
        float y = direction.y;
        tempDir.x = rotationOffset.m00 * x + rotationOffset.m01 * y;
        tempDir.y = rotationOffset.m10 * x + rotationOffset.m11 * y;


        final Vector2 tempVert = Vector2Pool.obtain();
        tempVert.x = vertices[0].x;
        tempVert.y = vertices[0].y;
        final Vector2 first = this.origin.subtract(tempVert);
        float maxDot = first.dot(tempDir);
        Vector2Pool.recycle(first);
        int length = this.vertices.length;
        for (int i = 1; i < length; i++) {
            Vector2 vertex = this.origin.subtract(this.vertices[i]);
            float dot = tempDir.dot(vertex);
            Vector2Pool.recycle(vertex);
            if (dot > maxDot) {
                maxDot = dot;
                tempVert.x = this.vertices[i].x;
                tempVert.y = this.vertices[i].y;
            }
        }
        Vector2Pool.recycle(tempDir);
        rotationOffset.transformInPlace(tempVert);
        return tempVert;
    }

    @Override
    public boolean isCircle() {
        return false;
    }
}
