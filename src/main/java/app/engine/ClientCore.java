package app.engine;

/**
 * The sound player as the game calls it. This base plays nothing: it is the player used when the
 * "sound" preference is off. SoundPlayer plays for real.
 */
public class ClientCore {
    private static final ClientCore silent = new ClientCore();

    public static ClientCore defaultInstance() {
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
