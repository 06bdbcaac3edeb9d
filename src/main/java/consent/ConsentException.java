/*
 * A checked exception that carries its numeric code in a public final field next to the message.
 */
package consent;

/**
 * A consent failure with its error code (1 invalid response, 3 publisher misconfiguration, 4 time
 * out).
 */
public final class ConsentException extends Exception {
    public final int code;

    public ConsentException(String message, int code) {
        super(message);
        this.code = code;
    }
}
