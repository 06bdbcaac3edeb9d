/*
 * Draws a base, two number strips and a gauge inside one translated matrix, then a cover sprite
 * unless hidden. hidden follows whether the game is running; update and syncVisibility both set
 * it. resetGauge copies the gauge's timer into its speed, which update lowers by the delta steps
 * on each call.
 */
package app.scene;

import app.engine.GameContext;
import app.engine.GaugeSprite;
import app.engine.RenderContext;
import app.engine.Sprite2;
import app.engine.Widget;
import app.display.Layout;
import app.engine.TileStrip;

/**
 * Composite of a gauge, two number strips and a cover sprite.
 */
public final class Turret extends Widget
{
	private boolean hidden;
	
	private TileStrip barrel = null;
	private GaugeSprite body = null;
	private Sprite2 base = null;
	private TileStrip gun = null;
	private Sprite2 cover = null;
	
	/**
	 * Moves the group half the world size from the centre, into one corner.
	 */
	private float offsetX = -Layout.worldWidth / 2 - 2;
	private float offsetY = Layout.worldHeight / 2 - 6;
	
	public Turret(GameContext asset)
	{
		super(asset);
		
		body = new GaugeSprite(super.owner.atlas);
		body.x = body.getWidth()/2f + 5;
		body.y = -15;
		body.scale = 0.9f;
		body.refresh();
		
		// setScore writes to this strip and setBest writes to gun.
		barrel = new TileStrip(super.owner.atlas.getFrame(138), -1.5f, 10);
		barrel.x = body.getWidth();
		barrel.y = -15;
		barrel.setOffset(0, -0.5f);
		
		base = new Sprite2(super.owner.atlas, 162);
		base.x = 3;
		base.y = -40;
		base.setOffset(0, -0.5f);
		
		gun = new TileStrip(super.owner.atlas.getFrame(139), -1, 10);
		gun.x = base.getWidth();
		gun.y = -40;
		gun.setOffset(0, -0.5f);
		
		cover = new Sprite2(super.owner.atlas.getFrame(141));
		cover.setOffset(0, 0);
		cover.x = -Layout.worldWidth / 2.0f;
		cover.y = -Layout.worldHeight / 2.0f;
	}
	
	public final void resetGauge()
	{
		body.speed = body.timer;
	}
	
	public final void setBest(int value)
	{
		gun.setValue(value);
	}
	
	public final void draw(RenderContext rc)
	{
		rc.gl.glPushMatrix();
		rc.gl.glTranslatef(offsetX, offsetY, 0);
		
		this.base.draw(rc);
		this.gun.draw(rc);
		this.barrel.draw(rc);
		this.body.draw(rc);
		
		rc.gl.glPopMatrix();
		
		// The cover is drawn after the pop, so the offset does not apply; its own coordinates put
		// it at minus half the world size.
		if(!this.hidden)
			this.cover.draw(rc);
	}
	
	public final void update(GameContext asset)
	{
		body.speed -= asset.getDeltaSteps();
		hidden = !asset.isRunning();
	}
	
	public final void setScore(int value)
	{
		barrel.setValue(value);
	}
	
	public final void drawCover(RenderContext rc)
	{
		if(!hidden)
			cover.draw(rc);
	}
	
	public final void syncVisibility(GameContext asset)
	{
		hidden = !asset.isRunning();
	}
}
