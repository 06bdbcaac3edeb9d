/*
 * Stand-in for the consent SDK's dependency-injection null check (the consent SDK is not rebuilt
 * here). Not the game's sprite Atlas.
 */
package consent;

import java.util.Objects;

public final class Atlas {
    public static Object checkNotNull(Object reference) {
        return Objects.requireNonNull(reference);
    }
}
