/*
 * Stand-in for Kotlin's parameter null check (the Kotlin runtime is not brought in here).
 */
package j3;

public final class d_2 {
    private d_2() {
    }

    /** Throws a NullPointerException naming the parameter when value is null. */
    public static void f(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
