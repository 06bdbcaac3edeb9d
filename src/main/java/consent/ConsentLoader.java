/*
 * Keeps the Provider passed to its constructor in a final field.
 */
package consent;

public final class ConsentLoader {
    private final Provider provider;

    public ConsentLoader(Provider provider) {
        this.provider = provider;
    }
}
