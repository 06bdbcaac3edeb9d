/*
 * Every method here is a no-op, and defaultInstance always returns the one shared silent object,
 * so callers always have a player to call.
 */
package app.engine;

/**
 * The sound player as the game calls it. This base plays nothing: it is the player used when the
 * "sound" preference is off. SoundPlayer plays for real.
 */
public class SoundOutput {
    private static final SoundOutput silent = new SoundOutput();

    public static SoundOutput defaultInstance() {
        return silent;
    }

    /**
     * Queues the sound of a slot, 0 to 18; -1 is ignored.
     */
    public void queueSound(int id) {
    }

    public void barrier() {
    }

    public void start() {
    }

    public void stop() {
    }
}
