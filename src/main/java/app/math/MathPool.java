/*
 * Recycles Vector3 objects through a last-in, first-out free list guarded by the pool's own
 * monitor; matrices are always allocated fresh.
 */
package app.math;

import java.util.ArrayList;

/**
 * The pool of Vector3 and Matrix4 objects, the 3-D twin of shape.Vector2Pool. Call initialize
 * before the first use; until then instance is null.
 */
public final class MathPool {

    public static MathPool instance;
    protected ArrayList free = new ArrayList(50);

    private MathPool() {
    }

    public static void initialize() {
        // Replaces any earlier pool, dropping its free list.
        instance = new MathPool();
    }

    /**
     * Takes the last freed vector, or a new one when none is free, and sets it to (x, y, z).
     */
    public Vector3 createVector3(double x, double y, double z) {
        synchronized (this) {
            if (free.size() > 0) {
                Vector3 v = (Vector3) free.remove(free.size() - 1);
                v.x = x;
                v.y = y;
                v.z = z;
                return v;
            }
        }
        // The lock is released before this allocation; only list access is locked.
        return new Vector3(x, y, z);
    }

    /**
     * Callers overwrite every field, so the matrix needs no reset.
     */
    public Matrix4 createMatrix4() {
        return new Matrix4();
    }

    /**
     * Free each vector once and stop using it afterwards.
     */
    public void free(Vector3 v) {
        synchronized (this) {
            // Freeing a vector twice would later hand the same object to two callers.
            free.add(v);
        }
    }
}
