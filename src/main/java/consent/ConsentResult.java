/*
 * Immutable value: status and request are public and final, and both are set once in the
 * constructor.
 */
package consent;

/**
 * A consent status (1 not required, 2 required, 3 obtained) and the request to repeat, or null.
 */
public final class ConsentResult {
    public final int status;
    public final ConsentRequest request;

    public ConsentResult(int status, ConsentRequest request) {
        this.status = status;
        this.request = request;
    }
}
