/*
 * Stand-in for the privacy-sandbox library's measurement web trigger request (that library is not
 * brought in here). The request is only handed on to the measurement manager.
 */
package androidx.privacysandbox.ads.adservices.measurement;

/**
 * Holds none of the library request's fields, such as the trigger parameters and destination.
 */
public final class WebTriggerRegistrationRequest {
}
