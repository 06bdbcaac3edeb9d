package app.engine;

/**
 * Linked list node holding an integer value, a data payload and a link to the
 * next entry (null at the tail).
 */
public final class ChainEntry {
    public final int value;
    public ChainEntry next = null;
    public SoundEvent data = new SoundEvent();

    public ChainEntry(int v) {
        value = v;
    }

    @Override
    public final String toString() {
        // At the tail, -1 is printed in place of the next value. Object's class@hash string is
        // appended after the closing bracket.
        return "entry:" + value + ", next[" + (next == null ? "-1" : next.value) + "]" + super.toString();
    }
}
