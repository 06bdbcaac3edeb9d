/*
 * Holds an index into the list rather than a copy, so changes to the list show during the walk.
 */
package app.util;

/**
 * Walks an ObjectList front to back; remove drops the item next returned last.
 */
public final class ObjectIterator {
    private final ObjectList list;
    private int next = 0;

    ObjectIterator(ObjectList list) {
        this.list = list;
    }

    public boolean hasNext() {
        return next < list.size();
    }

    public Object next() {
        return list.get(next++);
    }

    public void remove() {
        // Stepping back first lets the following next return the item shifted into this slot.
        list.removeAt(--next);
    }
}
