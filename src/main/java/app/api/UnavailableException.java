package app.api;

/**
 * The constructor is protected, so only app.api code can create it.
 */
public final class UnavailableException extends ApiException {
    protected UnavailableException() {
        super(null);
    }
}
