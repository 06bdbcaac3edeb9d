/*
 * Pools hit particles in two lists that share the active list's lock. spawn reuses a particle from
 * the free list, or makes a new one, and places it at the hit sprite. draw and update each copy
 * the active list into their own buffer. draw marks finished particles inactive, and update
 * advances the unfinished ones and moves inactive ones to the free list. clearAll moves every
 * active particle to the free list at once.
 */
package app.scene;

import java.util.Random;

import app.bela.SpriteFrame;
import app.util.ObjectIterator;
import app.util.ObjectList;
import app.engine.FallingFruit;
import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.Sprite3;
import app.engine.Widget;

/**
 * Spawns short-lived hit particles after projectile impacts.
 */
public final class ParticleEmitter extends Widget
{
	/**
	 * Also the lock that guards freeParticles.
	 */
	private ObjectList activeParticles = null;
	private ObjectList freeParticles = null;
	private FallingFruit[] drawBuffer = null;
	private FallingFruit[] updateBuffer = null;
	private Random random = null;
	
	public ParticleEmitter(GameContext asset)
	{
		super(asset);
		
		final int size = 128;
		
		activeParticles = new ObjectList(size);
		freeParticles = new ObjectList(size);
		drawBuffer = new FallingFruit[size];
		updateBuffer = new FallingFruit[size];
		random = new Random();
	}
	
	/**
	 * Nulls the entries after the copied ones. An empty list returns 0 and leaves the buffer as it
	 * was.
	 */
	private int reclaimInto(FallingFruit[] destination)
	{
		synchronized(activeParticles)
		{
			int activeCount = activeParticles.size();
			if(activeCount > 0)
			{
				activeParticles.copyInto(destination);
				
				for(int i = activeCount, length = destination.length; i < length; i++)
					destination[i] = null;
				
				return activeCount;
			}
			
			return 0;
		}
	}
	
	public final void clearAll()
	{
		synchronized(this.activeParticles)
		{
			ObjectIterator iter = this.activeParticles.iterator();
			while(iter.hasNext())
			{
				FallingFruit que = (FallingFruit)iter.next();
				iter.remove();
				
				que.active = false;
				
				this.freeParticles.add(que);
			}
		}
	}
	
	/**
	 * Random values are drawn outside the lock. frame is 0 to 2, and turn, in [-15, 15), turns the
	 * splash that many degrees off the swipe's angle.
	 */
	public final void spawn(Sprite3 sprite, Projectile projectile)
	{
		FallingFruit particle = null;
		
		int frame = this.random.nextInt(3);
		float turn = this.random.nextFloat()*30 - 15;
		
		synchronized(this.activeParticles)
		{
			if(this.freeParticles.size() > 0)
			{
				particle = (FallingFruit)this.freeParticles.pop();
				particle.applyRegion(super.owner.atlas.getFrame(sprite.animation.debrisFrames[frame]));
			}
			else
			{
				SpriteFrame segment = super.owner.atlas.getFrame(sprite.animation.debrisFrames[frame]);
				particle = new FallingFruit(segment);
			}
			
			// Layers not listed keep a base of 1. Example: layer 5 gives 1.6, and the random
			// factor in [0.925, 1.075) gives a scale from 1.48 to 1.72.
			float baseScale = 1;
			switch(sprite.layer)
			{	
				case 0:
				case 1: baseScale = 1.2f; break;
				
				case 3:
				case 9: baseScale = 1.25f; break;
				
				case 2:
				case 7: baseScale = 1.3f; break;
				
				case 5: baseScale = 1.6f; break;
				case 4: baseScale = 1.15f; break;
				case 6: baseScale = 1.35f; break;
				case 8: baseScale = 1.4f; break;
			}
			
			particle.scale = (this.random.nextFloat()*0.15f - 0.075f + 1)*baseScale;
			particle.phase = 0;
			particle.finished = false;
			particle.active = true;
			particle.alpha = 1;
			particle.speed = -0.02f;
			// Timer between 60 and 180.
			particle.timer = (this.random.nextFloat()*2 + 1)*60;
			particle.rotation = turn + projectile.degrees;
			
			particle.x = sprite.getX();
			particle.y = sprite.getY();
			
			this.activeParticles.add(particle);
		}
	}
	
	/**
	 * Draw reads drawBuffer and update reads updateBuffer, so the two never refill the same array.
	 * A particle is marked inactive here only after being drawn finished.
	 */
	public final void draw(RenderContext g)
	{
		int size = this.reclaimInto(this.drawBuffer);
		FallingFruit[] queue = this.drawBuffer;
		
		for(int i = 0; i < size; i++)
		{
			if(queue[i].active)
			{
				queue[i].draw(g);
				
				if(queue[i].finished)
					queue[i].active = false;
			}
		}
	}
	
	/**
	 * A particle that finished after its last draw stays active until the next draw marks it. The
	 * following update then moves it to the free list.
	 */
	public final void update(GameContext asset)
	{
		int size = this.reclaimInto(this.updateBuffer);
		FallingFruit[] queue = this.updateBuffer;
		
		for(int i = 0; i < size; i++)
		{
			if(!queue[i].finished)
				queue[i].update(asset);
		}
		
		synchronized(this.activeParticles)
		{
			ObjectIterator iter = this.activeParticles.iterator();
			while(iter.hasNext())
			{
				FallingFruit que = (FallingFruit)iter.next();
				if(!que.active)
				{
					iter.remove();
					this.freeParticles.add(que);
				}
			}
		}
	}
}
