/*
 * Has one method that returns an untyped Object, so callers must know its type.
 */
package consent;

/**
 * Supplies one value of the consent graph.
 */
public interface Provider {
    Object get();
}
