package app.engine;

import app.display.Layout;

/**
 * Static lookup tables.
 */
public abstract class LevelTables extends Layout {

    /** Scale keyframes that overshoot past 1 and settle back at 1. */
    public static final float[] scaleCurve = {
        0.15f, 0.45f, 0.65f, 0.80f, 0.93f, 1.00f,
        1.04f, 1.08f, 1.135f, 1.07f, 0.98f, 0.935f, 0.97f, 1.00f
    };

    /** A fixed permutation of the indices 0 to 9. */
    public static final int[] shuffleOrder = {2, 0, 7, 3, 6, 1, 4, 5, 8, 9};

    /** Identity mapping of the indices 0 to 9. */
    public static final int[] identityOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
}
