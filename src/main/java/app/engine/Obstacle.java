/*
 * A pooled belt block; onReset clears only grouped, so x, colorId and sprite keep their last
 * values until the next owner sets them.
 */
package app.engine;

import app.pool.PoolItem;

/**
 * A coloured block on the pipeline's belt. grouped marks the blocks of one same-colour group.
 */
public final class Obstacle extends PoolItem {
    public float x = 0.0F;
    public int colorId = 0;
    public boolean grouped = false;
    public Sprite2 sprite = null;

    @Override
    public void onReset() {
        grouped = false;
    }
}
