/*
 * Keeps a shared list of projectiles, guarded by the list's own lock, that addProjectile appends
 * to and clear empties. Each update copies the list into its own array and marks projectiles past
 * the age limit as not alive. It then builds rectangular hitboxes for the newest surviving few and
 * tests them against the sprites from the sprite manager, and finally removes and releases the
 * dead projectiles. draw copies the same list into a second array and joins the projectiles into
 * one trail mesh. A hit sets the sprite's knock-back motion, spin and orientation matrix, then
 * notifies the listener and queues the sprite's hit sound.
 */
package app.scene;

import java.util.Random;

import collision.Collider;
import app.util.ObjectIterator;
import app.util.ObjectList;
import app.engine.Bounds;
import app.engine.GameContext;
import app.engine.MeshBuilder;
import app.engine.RenderContext;
import app.engine.Sprite3;
import app.engine.Widget;
import app.matrix.MatrixStack;
import app.math.MathPool;
import app.math.Matrix4;
import app.math.Vector3;
import app.pool.ObjectPool;
import shape.CircleShape;
import shape.PolygonShape;
import shape.RectShape;
import shape.Transform2D;
import shape.Vector2;

/**
 * Coordinates projectiles, trail rendering, and collision-driven hits in battle.
 */
public final class Battlefield extends Widget
{
	/**
	 * Six texture frame ids; update picks one at random for the trail each time no projectile
	 * survives expiry.
	 */
	private static int[] sliceFrames = new int[] {
		101, 102, 103, 104, 
		105, 106
	};
	
	/**
	 * Asked in update whether to skip a sprite (true means skip), told of each hit and ticked once
	 * at the end of every update.
	 */
	private BattleListener listener;
	/**
	 * Besides holding the live projectiles, this list is the lock object for every access to them.
	 * update's expiry scan stops at the first young entry, so it relies on addProjectile appending
	 * the newest last.
	 */
	private ObjectList projectilePool = null;
	private ObjectPool projectileFactory = new SpritePool(this, 4);
	/**
	 * draw and update each copy the list into their own array, so one never overwrites the
	 * snapshot the other is reading.
	 */
	private Projectile[] drawProjectiles = null;
	private Projectile[] liveProjectiles = null;
	/**
	 * Replaced by whatever collisionManager.fit returns and refilled on every update.
	 */
	private Sprite3[] targets = null;
	private MeshBuilder trail = null;
	private Random rng = new Random();
	/**
	 * Used as the hitbox width, the cap's distance from the last projectile and the numerator of
	 * the trail's width scale.
	 */
	private float trailWidth = 12;
	/**
	 * Places each hitbox in the world and is then reset to identity, so the collider treats the
	 * hitboxes as already placed.
	 */
	private Transform2D transform = null;
	private Transform2D altTransform = null;
	private Transform2D targetTransform = null;
	/**
	 * One reusable hitbox for each of the at most five newest projectiles tested per update.
	 */
	private RectShape[] rectShapes = null;
	private PolygonShape triangle = null;
	private CircleShape circle = null;
	private MatrixStack matrixStack = null;
	/**
	 * Scratch axes passed to Sprite3.updateBounds.
	 */
	private Vector3 axisX = new Vector3();
	private Vector3 axisY = new Vector3();
	private SpriteManager collisionManager = null;
	private Collider collider = null;
	
	/**
	 * When true, update skips all collision work. It is checked before each sprite and each
	 * projectile test, so setting it from a hit callback ends the pass.
	 */
	public boolean dirty;
	/**
	 * Only addProjectile checks this; update and draw keep running on projectiles already added.
	 */
	public boolean paused;
	
	public Battlefield(GameContext asset)
	{
		super(asset);
		
		this.dirty = false;
		this.paused = false;
		this.listener = Trail.EMPTY;
		
		this.collisionManager = asset.sprites;
		
		this.trailWidth = 12;
		int size = 64;
		this.projectilePool = new ObjectList(size);
		
		this.liveProjectiles = new Projectile[size];
		this.drawProjectiles = new Projectile[size];
		this.trail = new MeshBuilder();
		
		this.targets = new Sprite3[32];
		this.transform = new Transform2D();
		this.altTransform = new Transform2D();
		this.targetTransform = new Transform2D();
		
		RectShape[] sh = this.rectShapes = new RectShape[5];
		for(int i = 0; i < 5; i++)
			sh[i] = new RectShape(0, 0);
		
		PolygonShape my = this.triangle = new PolygonShape();
		Vector2[] vec = new Vector2[3];
		
		for(int i = 0; i < 3; i++)
			vec[i] = Vector2.create();
		
		my.setVertices(vec);
		this.circle = new CircleShape();
		this.collider = new Collider(5);
		this.matrixStack = new MatrixStack();
	}
	
	/**
	 * Copies under the lock and returns the count; callers read only that many leading entries.
	 */
	private int drainInto(Projectile[] destination)
	{
		int activeCount;
		
		synchronized(this.projectilePool)
		{
			activeCount = this.projectilePool.size();
			this.projectilePool.copyInto(destination);
		}
		
		return activeCount;
	}
	
	private void hitTarget(Sprite3 target, Projectile projectile)
	{
		// Setting mirrored makes the sprite fail update's hittable test, so it cannot be hit again
		// until mirrored is cleared.
		target.mirrored = true;
		target.delayRemaining = 5;
		
		float angle = target.heading = projectile.angle;
		
		double angleRad = angle + Math.PI/2;
		
		float sine = (float)Math.sin(angleRad);
		float cosine = (float)Math.cos(angleRad);
		
		// The offset becomes the unit vector (-1.2·cos, -1.2·sin, 1) of angle+π/2. For angle 0
		// that is (0, -1.2, 1), length about 1.562, giving about (0, -0.768, 0.640).
		Vector3 pos = target.offset;
		float scale = -1.2f;
		
		pos.x = cosine*(double)scale;
		pos.y = sine*(double)scale;
		pos.z *= scale;
		pos.z = 1;
		
		double len = pos.length();
		
		if(len == 0)
		{
			pos.x = 1;
			pos.y = 0;
			pos.z = 0;
		}
		else
		{
			pos.x /= len;
			pos.y /= len;
			pos.z /= len;
		}
		
		// evaluate adds a quarter of the sprite's current spin about rotationAxis to a spin of
		// ±3.5 about the new offset. The -3.5 sum goes to scaleVel about axisB, the +3.5 sum to
		// phaseVel about axisA.
		float t = 0.25f;
		float angularVel = target.angularVel;
		float vet = evaluate(target.rotationAxis, angularVel*t, target.offset, -3.5f, target.axisB);
		float normFactor = 1;
		
		target.phaseY = 0;
		target.scaleVel = vet;
		target.phaseVel = evaluate(target.rotationAxis, angularVel*t, target.offset, 3.5f, target.axisA);
		target.phaseX = 0;
		
		// u is a random speed in [3, 5). Since sin(a+π/2) = cos a and -cos(a+π/2) = sin a, the
		// sprite flies along the projectile's angle. For angle 0, velX = u and velY = 0.
		float u = normFactor*(this.rng.nextFloat()*2 + 3);
		float velX = sine*u;
		float velY = -cosine*u;
		
		target.velX = velX;
		target.velY = velY;
		target.posX = velX*normFactor;
		target.posY = velY*normFactor;
		
		Vector3 axis = target.rotationAxis;
		float angle2 = target.angle2;
		
		Vector3 upAxis = target.animation.upAxis;
		
		double[] matrix = target.transform;
		
		float heading = target.heading;
		
		Vector3 normal = null;
		
		// The matrix stack rotates the animation's up axis by angle2 about rotationAxis. The
		// result is compared with the unit heading vector in the xy plane.
		this.matrixStack.loadIdentity();
		this.matrixStack.setRotation(angle2, axis);
		
		Vector3 vector = this.matrixStack.apply(upAxis);
		
		double x = Math.cos(heading);
		double y = Math.sin(heading);
		
		normal = MathPool.instance.createVector3(x, y, 0);
		
		Vector3 perpendicular = vector.cross(normal);
		// flipped is true when the rotated up axis and the heading point more than 90 degrees
		// apart. It both reverses the correction axis and is stored on the sprite.
		boolean flipped = vector.x*normal.x + vector.y*normal.y + vector.z*normal.z < 0;
		
		double perpLength = perpendicular.length();
		
		// When the two are almost parallel, the rotation is kept as it is. Otherwise the stack
		// turns further about the normalized cross product by asin of its length, in degrees.
		// Every vector borrowed from MathPool is freed in both branches.
		if(perpLength < 0.001)
		{
			Matrix4.toDoubleArray(this.matrixStack.current(), matrix);
			MathPool.instance.free(vector);
			MathPool.instance.free(perpendicular);
			MathPool.instance.free(normal);
		}
		else
		{
			if(flipped)
			{
				perpendicular.x *= -1;
				perpendicular.y *= -1;
				perpendicular.z *= -1;
			}
			
			Vector3 normVec = perpendicular.normalized();
			
			this.matrixStack.rotate((float)Math.toDegrees(Math.asin(perpLength)), normVec);
			Matrix4.toDoubleArray(this.matrixStack.current(), matrix);
			
			MathPool.instance.free(normal);
			MathPool.instance.free(normVec);
			MathPool.instance.free(vector);
			MathPool.instance.free(perpendicular);
		}
		
		// Copies the double matrix into the sprite's float buffer, element by element.
		for(int i2 = 0, length = target.transform.length; i2 < length; i2++)
			target.matrixBuffer[i2] = (float)target.transform[i2];
		
		target.flipped = flipped;
		target.moving = true;
		
		this.listener.onHit(target, projectile);
		super.owner.soundPlayer.queueSound(target.animation.hitSound);
	}
	
	public final void addProjectile(float x, float y, float height, float degrees, float angle)
	{
		if(this.paused)
			return;
		
		synchronized(this.projectilePool)
		{
			// The factory hands out a pooled Projectile; spawnTime, taken from the owner's clock,
			// is what update's expiry test measures against.
			Projectile at = (Projectile)this.projectileFactory.acquire();
			
			at.x = x;
			at.y = y;
			at.degrees = degrees;
			at.height = height;
			at.angle = angle;
			at.alive = true;
			at.spawnTime = super.owner.getElapsedTime();
			
			this.projectilePool.add(at);
		}
	}
	
	/**
	 * Each joint and segment carries running sums v = height/64 and w = width2·height. Example:
	 * heights 20 and 30 with width 12 give total 60, u = 0.9375 and width2 = 0.1. The joint gets w
	 * = 2 and v = 0.3125; the segment gets w = 5 and v = 0.78125.
	 */
	public final void draw(RenderContext g)
	{
		int size = this.drainInto(this.drawProjectiles);
		if(size == 0)
			return;
		
		float total = 10;
		for(int i = 0; i < size; i++)
			total += this.drawProjectiles[i].height;
		
		float u = total*0.015625f;
		float width2 = this.trailWidth/total*0.5f;
		
		float w = 0;
		float v = 0;
		
		this.trail.reset();
		Projectile[] overlay = this.drawProjectiles;
		
		// The single-projectile branch emits the same first joint as the other branch, with no
		// segments.
		if(size == 1)
		{
			Projectile projectile = overlay[0];
			float length = projectile.height;
			v = length*0.015625f;
			w = width2*length;
			
			this.trail.addJoint(projectile.x, projectile.y, projectile.angle, w, length, v);
		}
		else
		{
			Projectile projectile = overlay[0];
			float length = projectile.height;
			v += length*0.015625f;
			w += width2*length;
			
			this.trail.addJoint(projectile.x, projectile.y, projectile.angle, w, length, v);
			
			for(int i2 = 1; i2 < size; i2++)
			{
				projectile = overlay[i2];
				length = projectile.height;
				v += length*0.015625f;
				w += width2*length;
				
				this.trail.addSegment(projectile.x, projectile.y, projectile.angle, w, v);
			}
		}
		
		// The cap sits trailWidth units from the newest projectile along (-sin, cos), which is
		// perpendicular to its angle.
		Projectile projectile = overlay[size-1];
		float angle = projectile.angle;
		
		float xOffset = -(float) Math.sin(angle);
		float yOffset = (float) Math.cos(angle);
		
		this.trail.addCap(projectile.x + xOffset*this.trailWidth, projectile.y + yOffset*this.trailWidth, u);
		this.trail.upload();
		this.trail.draw(g);
	}
	
	public final void update(GameContext asset)
	{
		int activeCount = this.drainInto(this.liveProjectiles);
		
		long now = asset.getElapsedTime();
		long expiration = 220000000L;
		int expiredIndex = -1;
		
		// Marks every projectile older than the limit as not alive, up to the first young one.
		// expiredIndex ends at the last expired index, or -1 if none expired.
		for(int i = 0; i < activeCount; i++)
		{
			Projectile projectile = this.liveProjectiles[i];
			if(now - projectile.spawnTime <= expiration)
				break;
			
			projectile.alive = false;
			expiredIndex = i;
		}
		
		// Marking bounds dirty makes updateBounds run lazily, at most once per sprite per update,
		// and only when the circle test misses.
		Sprite3[] creatures = this.targets = this.collisionManager.fit(this.targets);
		int creatureCount = this.collisionManager.drainInto(creatures);
		
		for(int i = 0; i < creatureCount; i++)
			creatures[i].bounds.dirty = true;
		
		if(!this.dirty)
		{
			// Shifts the survivors to the front. Example: 8 active with expiredIndex 2 gives len
			// 5, moving entries 3..7 to 0..4.
			Projectile[] queue = this.liveProjectiles;
			int len = activeCount - expiredIndex - 1;
			
			System.arraycopy(queue, expiredIndex + 1, queue, 0, len);
			
			if(len == 0)
			{
				this.trail.setTexture(sliceFrames[this.rng.nextInt(6)]);
			}
			else
			{
				// only the newest five segments take part in collision
				int minLimit = len - 6 >= -1 ? len - 6 : -1;
				
				// For len 3, minLimit is -1 and k runs 2, 1, 0. For len 9, minLimit is 3 and k
				// runs 8 down to 4.
				int last = len - 1;
				int jdx = 0;
				
				for(int k = last; k > minLimit; k--)
				{
					Projectile projectile = queue[k];
					RectShape rect = this.rectShapes[jdx++];
					
					projectile.hitbox = null;
					
					// The hitbox is trailWidth by height, aligned at its bottom edge, rotated by
					// the angle and moved to the projectile. Its vertices and centre are
					// transformed in place, then the transform is reset.
					rect.setSize(this.trailWidth, projectile.height);
					rect.updateCornersBottomAligned();
					
					Transform2D transform = this.transform;
					transform.setIdentity();
					transform.rotate(projectile.angle);
					transform.translate(projectile.x, projectile.y);
					
					Vector2[] verts = rect.getVertices();
					for(int i2 = 0, vlen = verts.length; i2 < vlen; i2++)
						transform.transformInPlace(verts[i2]);
					
					transform.transformInPlace(rect.getCenter());
					transform.setIdentity();
					
					rect.computeBounds();
					projectile.hitbox = rect;
				}
				
				for(int g = 0; g < creatureCount; g++)
				{
					if(this.dirty)
						break;
					
					Sprite3 sprite = creatures[g];
					// A sprite the listener accepts is skipped.
					if(this.listener.accepts(sprite))
						continue;
					
					boolean hittable = sprite.visible && !sprite.mirrored && sprite.drawFront;
					if(!hittable)
						continue;
					
					// Projectiles are tried newest first, and the first hit ends this sprite's
					// loop, so each sprite is hit at most once per update.
					for(int q = last; q > minLimit; q--)
					{
						if(this.dirty)
							break;
						
						Projectile projectile = queue[q];
						boolean collide = false;
						
						if(sprite.animation.circular) //does this sprite have a circular component?
						{
							CircleShape c1 = this.circle;
							RectShape r2 = projectile.hitbox;
							
							float x2 = sprite.getX();
							float y2 = sprite.getY();
							float radius = sprite.animation.scale;
							// A cheap box test of the circle against the hitbox's bounds runs
							// before the exact collider test.
							boolean outside = r2.minX >= x2 + radius || r2.maxX <= x2 - radius || r2.maxY <= y2 - radius || r2.minY >= y2 + radius;
							
							if(!outside)
							{
								c1.setCenter(sprite.getX(), sprite.getY());
								c1.setRadius(radius);
								this.targetTransform.setIdentity();
								collide = this.collider.collides(c1, this.targetTransform, r2, this.transform);
							}
						}
						
						// If the circle misses, or the sprite has no circle, it falls back to its
						// bounds box and then to the sprite's own collision test.
						if(!collide)
						{
							if(sprite.bounds.dirty)
								sprite.updateBounds(this.matrixStack, this.axisX, this.axisY);
							
							Bounds bounds = sprite.bounds;
							RectShape rect = projectile.hitbox;
							boolean overlaps = rect.minX < bounds.maxX && bounds.minX < rect.maxX && rect.maxY > bounds.minY && bounds.maxY > rect.minY;
							
							if(!overlaps || !sprite.canCollide(this.collider, this.altTransform, projectile, this.transform))
								continue;
						}
						
						this.hitTarget(sprite, projectile);
						break;
					}
				}
			}
		}
		
		// Removes and releases every projectile not alive, including those expired while dirty
		// skipped collision.
		synchronized(this.projectilePool)
		{
			ObjectIterator iter = this.projectilePool.iterator();
			while(iter.hasNext())
			{
				Projectile projectile = (Projectile)iter.next();
				
				if(!projectile.alive)
				{
					iter.remove();
					projectile.release();
				}
			}
		}
		
		this.listener.tick(asset);
	}
	
	/**
	 * Adds the spins axis1 * rate1 and axis2 * rate2 (degrees per step), writes the axis of the sum
	 * into outAxis and returns its rate. A zero sum keeps axis1.
	 */
	private static float evaluate(Vector3 axis1, float rate1, Vector3 axis2, float rate2, Vector3 outAxis)
	{
		double x = axis1.x*rate1 + axis2.x*rate2;
		double y = axis1.y*rate1 + axis2.y*rate2;
		double z = axis1.z*rate1 + axis2.z*rate2;
		double rate = Math.sqrt(x*x + y*y + z*z);
		if(rate == 0)
		{
			outAxis.x = axis1.x;
			outAxis.y = axis1.y;
			outAxis.z = axis1.z;
			return 0;
		}
		outAxis.x = x/rate;
		outAxis.y = y/rate;
		outAxis.z = z/rate;
		return (float)rate;
	}
	
	/**
	 * null restores Trail.EMPTY, so the listener calls in update never meet null.
	 */
	public final void setListener(BattleListener listener)
	{
		if(listener == null)
			this.listener = Trail.EMPTY;
		else
			this.listener = listener;
	}
	
	/**
	 * Releases every projectile whatever its age; after this, draw returns early until a new one
	 * is added.
	 */
	public final void clear()
	{
		synchronized(this.projectilePool)
		{
			ObjectIterator iter = this.projectilePool.iterator();
			while(iter.hasNext())
			{
				Projectile que = (Projectile)iter.next();
				que.alive = false;
				
				iter.remove();
				que.release();
			}
		}
	}
}
