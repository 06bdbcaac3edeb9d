/*
 * Has one abstract method, so a lambda can implement it.
 */
package consent;

/**
 * Builds one value of the consent graph on each call.
 */
public interface Factory {
    Object create();
}
