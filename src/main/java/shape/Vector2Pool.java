/*
 * A global last-in-first-out free list of Vector2 objects, guarded by the class lock. initialize
 * must run first, because take and recycle dereference instance.
 */
package shape;

import java.util.ArrayList;

public final class Vector2Pool {

    protected static Vector2Pool instance;
    protected ArrayList free = null;

    private Vector2Pool() {
        this.free = new ArrayList(50);
    }

    public static Vector2 obtain() {
        Vector2 obj = take();
        obj.x = 0;
        obj.y = 0;
        return obj;
    }

    public static Vector2 obtain(float x, float y) {
        Vector2 obj = take();
        obj.x = x;
        obj.y = y;
        return obj;
    }

    /**
     * Adds without checking for duplicates, so a vector recycled twice can later be handed to two
     * callers at once.
     */
    public static void recycle(Vector2 obj) {
        synchronized (Vector2Pool.class) {
            instance.free.add(obj);
        }
    }

    /**
     * Obtains 40 vectors while the list is empty, so each one is newly created, then returns them
     * all so later calls reuse them.
     */
    public static void initialize() {
        instance = new Vector2Pool();
        Vector2[] tempArray = new Vector2[40];
        int i = 0;
        while (i < 40) {
            tempArray[i] = obtain();
            i++;
        }
        for (Vector2 obj : tempArray) {
            recycle(obj);
        }
    }

    private static Vector2 take() {
        synchronized (Vector2Pool.class) {
            if (instance.free.size() > 0) {
                ArrayList arrayList = instance.free;
                return (Vector2) arrayList.remove(arrayList.size() - 1);
            }
            return Vector2.create();
        }
    }
}
