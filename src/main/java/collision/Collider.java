/*
 * Decides whether two transformed shapes overlap by building a simplex of Minkowski difference
 * support points until it encloses the origin or a new point fails to pass it. collides fills the
 * difference's fields, seeds the search from the vector between the two centres, then loops
 * through the line and triangle cases. Every pooled Vector2 it obtains, the simplex points
 * included, goes back to Vector2Pool before it returns.
 */
package collision;

import shape.RectShape;
import shape.Shape;
import shape.Transform2D;
import shape.Vector2;
import shape.Vector2Pool;

import java.util.ArrayList;

// GJK intersection test on the Minkowski difference of two shapes.
public final class Collider {

    /**
     * Support points of the current test; cleared on both exits.
     */
    protected ArrayList simplex = null;
    protected MinkowskiDifference minkowskiDifference = new MinkowskiDifference();

    /**
     * The capacity only presizes the list; a test never holds more than three points.
     */
    public Collider(int simplexCapacity) {
        simplex = new ArrayList(simplexCapacity);
    }

    private void clearSimplex() {
        for(int i = simplex.size(); i > 0; ) {
            // Removes from the end, so no elements shift while the list empties.
            Vector2Pool.recycle((Vector2)simplex.remove(--i));
        }
    }

    /**
     * The simplex and the Minkowski difference are fields, so one detector must not run two tests
     * at the same time.
     */
    public final boolean collides(Shape shapeA, Transform2D transformA, RectShape shapeB, Transform2D transformB) {
        // The difference is reused across tests, so its shapes and transforms are replaced before
        // any support point is taken.
        this.minkowskiDifference.shapeA = shapeA;
        this.minkowskiDifference.shapeB = shapeB;
        this.minkowskiDifference.transformA = transformA;
        this.minkowskiDifference.transformB = transformB;

        if(shapeA.isCircle()) {
            // fails fast when shapeB is missing
            shapeB.getClass();
        }

        Vector2 originA = transformA.transform(shapeA.getCenter());
        Vector2 originB = transformB.transform(shapeB.getCenter());
        // Points from B's centre to A's centre; the transformed centres are recycled right after,
        // since only the difference is kept.
        Vector2 initialDirection = originA.subtract(originB);
        Vector2Pool.recycle(originA);
        Vector2Pool.recycle(originB);

        // When the centers coincide the direction is zero, so any fixed axis such as (1, 0) is
        // used instead.
        if(initialDirection.x == 0.0F && initialDirection.y == 0.0F) {
            initialDirection.x = 1.0F;
            initialDirection.y = 0.0F;
        }
        // The first point needs no check; only points added in the loop are tested against the
        // direction.
        this.simplex.add(this.minkowskiDifference.support(initialDirection));
        // The next support point is searched in the opposite direction, toward the origin.
        initialDirection.negate();

        boolean originContained = false;
        do {
            // Each pass adds one point, so the list holds two or three points below.
            this.simplex.add(this.minkowskiDifference.support(initialDirection));

            // Because the test is <= rather than <, shapes that only touch, with a dot product of
            // exactly zero, count as apart.
            if(((Vector2)this.simplex.get(this.simplex.size() - 1)).dot(initialDirection) <= 0.0F) {
                // the new point did not pass the origin, so the shapes are apart
                Vector2Pool.recycle(initialDirection);
                this.clearSimplex();
                return false;
            } else {
                Vector2 lastPoint = (Vector2)this.simplex.get(this.simplex.size() - 1);
                // Vector from the newest point to the origin; it decides which edge faces the
                // origin.
                Vector2 originDirection = Vector2Pool.obtain(-lastPoint.x, -lastPoint.y);

                // The newest point is at index 2. At most three points are ever kept, because one
                // is removed before the next add.
                if(this.simplex.size() == 3) {
                  Vector2 secondLastPoint = (Vector2)this.simplex.get(1);
                  Vector2 firstPoint = (Vector2)this.simplex.get(0);

                  // Edges from the newest point to the two older ones; their triple products give
                  // each edge's normal pointing away from the third point.
                  Vector2 lastToSecondLast = lastPoint.subtract(secondLastPoint);
                  Vector2 lastToFirst = lastPoint.subtract(firstPoint);

                  Vector2 perpendicularSecondLast = Vector2.tripleProduct(lastToFirst, lastToSecondLast, lastToSecondLast);
                  Vector2 perpendicularFirst = Vector2.tripleProduct(lastToSecondLast, lastToFirst, lastToFirst);
                  Vector2Pool.recycle(lastToSecondLast);
                  Vector2Pool.recycle(lastToFirst);

                  if(perpendicularFirst.dot(originDirection) > 0.0F) {
                      // Removing index 1 keeps the oldest point and the newest point, in that
                      // order.
                      Vector2Pool.recycle((Vector2)this.simplex.remove(1));
                      initialDirection.x = perpendicularFirst.x;
                      initialDirection.y = perpendicularFirst.y;
                  } else if (perpendicularSecondLast.dot(originDirection) > 0.0F) {
                      // The origin lies beyond the edge through the newest point and index 1, so
                      // index 0 is dropped and that edge's normal becomes the next direction.
                      Vector2Pool.recycle((Vector2)this.simplex.remove(0));
                      initialDirection.x = perpendicularSecondLast.x;
                      initialDirection.y = perpendicularSecondLast.y;
                  } else {
                      // the triangle encloses the origin
                      Vector2Pool.recycle(originDirection);
                      Vector2Pool.recycle(perpendicularSecondLast);
                      Vector2Pool.recycle(perpendicularFirst);
                      originContained = true;
                      // In a do-while loop, continue goes to the condition, which now ends the
                      // loop. The shared cleanup below is skipped because it was already done
                      // above.
                      continue;
                  }

                  // Reached only when a point was dropped; the loop goes on with two points.
                  Vector2Pool.recycle(perpendicularSecondLast);
                  Vector2Pool.recycle(perpendicularFirst);
                } else {
                    Vector2 pointA = (Vector2)this.simplex.get(0);
                    Vector2 edge = lastPoint.subtract(pointA);
                    // For a two-point simplex the next direction is the edge normal turned toward
                    // the origin.
                    Vector2 perpendicular = Vector2.tripleProduct(edge, originDirection, edge);
                    initialDirection.x = perpendicular.x;
                    initialDirection.y = perpendicular.y;
                    Vector2Pool.recycle(perpendicular);
                    if(initialDirection.x == 0.0F && initialDirection.y == 0.0F) {
                        // origin lies on the edge: use the edge normal instead
                        float edgeX = edge.x;
                        // Rotates the edge by -90 degrees, from (x, y) to (y, -x). For example,
                        // (1, 0) becomes (0, -1).
                        edge.x = edge.y;
                        edge.y = -edgeX;
                        initialDirection.x = edge.x;
                        initialDirection.y = edge.y;
                    }
                    Vector2Pool.recycle(edge);
                }
                // Recycled on both the line path and the dropped-point path; the enclosing path
                // has already recycled it.
                Vector2Pool.recycle(originDirection);
            }
        } while (!originContained);

        // Reached only after the triangle encloses the origin.
        Vector2Pool.recycle(initialDirection);
        this.clearSimplex();
        return true;
    }

}
