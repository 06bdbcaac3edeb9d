/*
 * Computes support points of the difference of two transformed shapes: A's support point along a
 * direction minus B's support point against it.
 */
package collision;

import shape.Shape;
import shape.Transform2D;
import shape.Vector2;
import shape.Vector2Pool;

public final class MinkowskiDifference {

    /**
     * The constructor sets none of these four fields; all must be assigned before support runs.
     */
    protected Shape shapeA;
    protected Transform2D transformA;
    protected Shape shapeB;
    protected Transform2D transformB;

    public MinkowskiDifference(){
    }

    public final Vector2 support(Vector2 direction) {
        Vector2 supportA = this.shapeA.supportPoint(direction, this.transformA);
        // The caller's vector is flipped in place for B's query and flipped back afterwards, so it
        // ends unchanged.
        direction.negate();

        Vector2 supportB = this.shapeB.supportPoint(direction, this.transformB);
        direction.negate();

        supportA.x -= supportB.x;
        supportA.y -= supportB.y;
        Vector2Pool.recycle(supportB);
        // The pooled supportA is returned; Collider recycles it through clearSimplex.
        return supportA;
    }

    @Override
    public final String toString() {
        return "MINKOWSKI_SUM[" + shapeA + "|" + transformA + "|" + shapeB + "|" + transformB + "]";
    }

}
