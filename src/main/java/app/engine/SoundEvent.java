/*
 * A plain holder; the default -1 means no sound is queued.
 */
package app.engine;

/**
 * A queued sound: the slot to play, -1 for none.
 */
public final class SoundEvent {
    public int soundId = -1;
}
