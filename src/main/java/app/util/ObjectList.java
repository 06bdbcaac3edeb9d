/*
 * Backs the items with an array and a size; add, insert and removeAt shift the tail with
 * arraycopy, and snapshot copies a prefix for use outside the lock.
 */
package app.util;

/**
 * A growable list of objects. It is not synchronized: callers lock on the list itself.
 */
public class ObjectList {
    private Object[] items;
    private int size = 0;

    public ObjectList(int capacity) {
        items = new Object[capacity];
    }

    public final int size() {
        return size;
    }

    public final Object get(int index) {
        return items[index];
    }

    public final boolean isFull() {
        // True when the next add would grow the array.
        return size >= items.length;
    }

    public final void add(Object item) {
        insert(size, item);
    }

    public final void insert(int index, Object item) {
        if (size == items.length) {
            // Grows to size * 2 + 1, so a capacity of 0 grows to 1 and a capacity of 4 grows to 9.
            Object[] grown = new Object[size * 2 + 1];
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
        // Shifts the items from index on one slot right to open the gap.
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = item;
        size++;
    }

    public final Object removeAt(int index) {
        Object item = items[index];
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        // Nulls the vacated last slot so the array holds no stale reference.
        items[--size] = null;
        return item;
    }

    /**
     * Removes and returns the last item.
     */
    public final Object pop() {
        // On an empty list the index is -1 and the access throws ArrayIndexOutOfBoundsException.
        return removeAt(size - 1);
    }

    public final void clear() {
        while (size > 0) {
            items[--size] = null;
        }
    }

    /**
     * Copies the first items into the array, as many as both hold.
     */
    public final void copyInto(Object[] target) {
        System.arraycopy(items, 0, target, 0, Math.min(size, target.length));
    }

    public final ObjectIterator iterator() {
        return new ObjectIterator(this);
    }

    /**
     * Copies the list into the array under the lock and clears the slots past the copy. Returns
     * how many were copied.
     */
    public static int snapshot(ObjectList list, Object[] target, Object lock) {
        synchronized (lock) {
            int count = Math.min(list.size, target.length);
            System.arraycopy(list.items, 0, target, 0, count);
            // Slots past count are nulled so the target holds nothing from an earlier, longer
            // snapshot.
            for (int i = count; i < target.length; i++) {
                target[i] = null;
            }
            return count;
        }
    }
}
