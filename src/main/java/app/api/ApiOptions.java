/*
 * Marks an API's options type. NO_OPTIONS serves APIs that take no options.
 */
package app.api;

public interface ApiOptions {
    /**
     * Created once, when the interface is first initialized, and shared by every user.
     */
    public static final NoOptions NO_OPTIONS = new NoOptions();
}
