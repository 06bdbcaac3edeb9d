/*
 * Immutable pair of owner id and token, both set once at construction.
 */
package consent;

public final class ConsentRequest {
    public final String ownerId;
    public final String token;

    public ConsentRequest(String ownerId, String token) {
        this.ownerId = ownerId;
        this.token = token;
    }
}
