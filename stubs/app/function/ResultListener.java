/*
 * Stand-in for Kotlin's one-argument function type (the Kotlin runtime is not brought in here).
 */
package app.function;

public interface ResultListener {
    Object onResult(Object argument);
}
