/*
 * Stand-in for Kotlin's Unit (the Kotlin runtime is not brought in here): the one value of a call
 * that returns nothing.
 */
package app.common;

public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }
}
