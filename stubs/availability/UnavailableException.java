/*
 * Stand-in for Google Play services' "services not available" exception (not rebuilt here).
 */
package availability;

public class UnavailableException extends Exception {
    public UnavailableException() {
        super("Google Play services is not available");
    }
}
