package app.api;

/**
 * The key an API's clients are known by: each API makes one, and keys are told apart by identity.
 */
public final class ClientCore {
}
