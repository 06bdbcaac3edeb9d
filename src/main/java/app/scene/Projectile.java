package app.scene;

import app.pool.PoolItem;
import shape.RectShape;

/**
 * Pooled projectile state and hitbox used by the battlefield simulation.
 */
public final class Projectile extends PoolItem
{
	public float x = 0;
	public float y = 0;
	public float height = 0;
	public float degrees = 0;
	public float angle = 0;
	public RectShape hitbox = null;
	public long spawnTime;
	public boolean alive = true;
	
	/**
	 * Restores alive. addProjectile overwrites position, size, angle and spawn time.
	 */
	@Override
	public final void onReset()
	{
		this.alive = true;
	}
}
