/*
 * An ObjectPool whose createItem makes a fresh Obstacle each time it is called.
 */
package app.engine;

import app.pool.ObjectPool;

public final class ObstaclePool extends ObjectPool {

    public ObstaclePool() {
        super(16);
    }

    @Override
    protected Object createItem() {
        return new Obstacle();
    }
}
