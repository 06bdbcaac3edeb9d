package app.scene;

import app.engine.GameContext;
import app.engine.Sprite3;

/**
 * Receives targeting and hit callbacks from the battlefield update loop.
 */
public interface BattleListener
{
	/**
	 * Returning true makes Battlefield skip this sprite in collision tests.
	 */
	public boolean accepts(Sprite3 sprite);
	
	public void tick(GameContext asset);
	
	public void onHit(Sprite3 sprite, Projectile projectile);
}
