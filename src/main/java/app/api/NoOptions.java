package app.api;

/**
 * The options of an API that takes none (ApiOptions.NO_OPTIONS).
 */
public final class NoOptions {
}
