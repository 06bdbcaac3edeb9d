/*
 * Pairs the storage with the request it was built for. Both are fixed at construction.
 */
package consent;

/**
 * The consent information built for one request.
 */
public final class ConsentInfoImpl extends ConsentInfo {
    private final ConsentStorage storage;
    private final ConsentRequest request;

    public ConsentInfoImpl(ConsentStorage storage, ConsentRequest request) {
        this.storage = storage;
        this.request = request;
    }
}
