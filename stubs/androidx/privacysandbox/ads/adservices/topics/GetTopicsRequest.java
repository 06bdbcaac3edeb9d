/*
 * Stand-in for the privacy-sandbox library's topics request (that library is not brought in here).
 * The request is only handed on to the topics manager.
 */
package androidx.privacysandbox.ads.adservices.topics;

/**
 * Holds none of the library request's fields, such as the ads SDK name.
 */
public final class GetTopicsRequest {
}
