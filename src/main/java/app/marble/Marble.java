/*
 * Plain data for a queued launch; slot -1 and enabled true are the defaults, and direction holds
 * the three components of the spin axis.
 */
package app.marble;

/**
 * One fruit of a wave, before it is launched: its model (0 to 9 fruit, 10 the bomb), its ballistic
 * path from (startX, startY) and the spin axis it flies with. isSpecial marks a bomb.
 */
public final class Marble {
    public int model = 0;
    public boolean isSpecial = false;
    public boolean enabled = true;
    public float startX;
    public float startY;
    public float vx;
    public float vy;
    public float gravity;
    /** Launch delay, in the frame timer's steps. */
    public float timer = 0.0F;
    public int slot = -1;
    public float[] direction = new float[3];
}
