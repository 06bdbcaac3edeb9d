/*
 * Mutable holder with public fields, which start as 0 and null.
 */
package consent;

/**
 * One preference operation of a server response: type 2 writes the key and 3 clears it.
 */
public final class KeyOperation {
    public int type;
    public String key;
}
