package app.api;

/**
 * The options of an API that takes none (ClientHolder.defaultClient).
 */
public final class Node {
}
