/*
 * Stand-in for Kotlin's lambda base class (the Kotlin runtime is not brought in here): it keeps the
 * number of arguments the lambda takes.
 */
package app.lambda;

public abstract class LambdaBase {
    public final int arity;

    protected LambdaBase(int arity) {
        this.arity = arity;
    }
}
