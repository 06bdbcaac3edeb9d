/*
 * Checks Vector3 cross product and normalization, and the order in which Matrix4.multiply applies
 * its operands. MathPool is set up once for the class.
 */
package app.math;

import static org.junit.Assert.assertEquals;


import org.junit.BeforeClass;
import org.junit.Test;

public class VectorMatrixTest {

    @BeforeClass
    public static void pool() {
        MathPool.initialize();
    }

    @Test
    public void crossAndNormalizeGiveTheSliceAxis() {
        Vector3 z = new Vector3(1, 0, 0).cross(new Vector3(0, 1, 0));
        assertEquals(1, z.z, 1e-9);
        Vector3 n = new Vector3(3, 4, 0).normalized();
        assertEquals(0.6, n.x, 1e-9);
        assertEquals(0.8, n.y, 1e-9);
        // A zero vector normalizes to x = 1, not NaN.
        assertEquals(1, new Vector3(0, 0, 0).normalized().x, 1e-9);
    }

    @Test
    public void multiplyAppliesTheArgumentFirst() {
        Matrix4 move = new Matrix4();
        Matrix4.setIdentity(move);
        move.m30 = 5;
        Matrix4 scale = new Matrix4();
        Matrix4.setIdentity(scale);
        scale.m00 = 2;
        Vector3 out = new Vector3();
        // scale.multiply(move) moves first, then scales: (1 + 5) × 2 = 12. move.multiply(scale)
        // scales first: 1 × 2 + 5 = 7. Here m30 acts as the x translation.
        Matrix4.project(scale.multiply(move), new Vector3(1, 0, 0), out);
        assertEquals(12, out.x, 1e-9);
        Matrix4.project(move.multiply(scale), new Vector3(1, 0, 0), out);
        assertEquals(7, out.x, 1e-9);
    }
}
