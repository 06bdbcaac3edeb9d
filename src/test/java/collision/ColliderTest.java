/*
 * Checks Collider.collides for a circle, and for a rectangle, against a rectangle, each placed by
 * a Transform2D built by rotate then translate. Rectangles get their corners set centred on the
 * origin before use. Vector2Pool is set up once for the class.
 */
package collision;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import shape.CircleShape;
import shape.RectShape;
import shape.Transform2D;
import shape.Vector2Pool;

public class ColliderTest {

    @BeforeClass
    public static void pool() {
        Vector2Pool.initialize();
    }

    /**
     * Centred corners put a 40 by 4 blade at x -20..20 and y -2..2, the extents the numbers below
     * rely on.
     */
    private static RectShape blade(float w, float h) {
        RectShape r = new RectShape(w, h);
        r.updateCornersCentered();
        return r;
    }

    /**
     * Angles are in radians, as the tests pass fractions of Math.PI.
     */
    private static Transform2D at(float angle, float x, float y) {
        Transform2D t = new Transform2D();
        t.rotate(angle);
        t.translate(x, y);
        return t;
    }

    private static boolean hit(CircleShape c, Transform2D tc, RectShape r, Transform2D tr) {
        return new Collider(5).collides(c, tc, r, tr);
    }

    @Test
    public void circleAgainstRectangle() {
        CircleShape fruit = new CircleShape();
        fruit.setRadius(10);
        RectShape blade = blade(40, 4);
        // Radius 10 against a blade reaching 2 from its axis: 11 above leaves a gap of 9, a hit.
        // 13 above leaves 11, a miss. 40 along x lies 20 past the blade's end at 20, a miss.
        assertTrue(hit(fruit, at(0, 0, 0), blade, at(0, 5, 0)));
        assertTrue(hit(fruit, at(0, 0, 11), blade, at(0, 0, 0)));
        assertFalse(hit(fruit, at(0, 0, 13), blade, at(0, 0, 0)));
        assertFalse(hit(fruit, at(0, 40, 0), blade, at(0, 0, 0)));
    }

    @Test
    public void rotatedRectangleReachesAlongItsLength() {
        CircleShape fruit = new CircleShape();
        fruit.setRadius(5);
        RectShape blade = blade(60, 2);
        // Lying along x the blade misses a fruit 25 above its middle; turned upright it cuts it.
        assertFalse(hit(fruit, at(0, 0, 25), blade, at(0, 0, 0)));
        // Upright, the 60-long blade reaches 30 up, past the fruit's lowest point at 25 - 5 = 20.
        assertTrue(hit(fruit, at(0, 0, 25), blade, at((float) (Math.PI / 2), 0, 0)));
    }

    @Test
    public void polygonAgainstRectangle() {
        RectShape body = blade(20, 20);
        RectShape blade = blade(40, 2);
        Collider collider = new Collider(5);
        // The square has half-size 10 and the blade half-height 1. At 5 they overlap. At 15 a gap
        // of 15 - 1 - 10 = 4 remains. Turned 45, the corner's 10√2 ≈ 14.1 passes the blade's lower
        // edge at 13 - 1 = 12.
        assertTrue(collider.collides(body, at(0, 0, 0), blade, at(0, 0, 5)));
        assertFalse(collider.collides(body, at(0, 0, 0), blade, at(0, 0, 15)));
        // Turned 45 degrees, the square's corner reaches 14.1 up.
        assertTrue(collider.collides(body, at((float) (Math.PI / 4), 0, 0), blade, at(0, 0, 13)));
    }
}
