/*
 * Generates timed waves of marbles and releases them to the sprite manager frame by frame. Spawn
 * methods take marbles from a pool and stage them in a shared list. Placement patterns then fill
 * in each marble's launch point, velocity, gravity and delay, and the list is moved into a queue
 * that advance drains under a lock on that queue. Placement reads slot ranges and track bounds
 * that the constructor computes once through initAndPopulate, so that call must finish before any
 * spawn. One random generator and the current gravity are shared by every pattern.
 */
package app.marble;

import java.util.Random;

import app.display.Layout;
import geometry.BoxBounds;
import app.engine.GameContext;
import app.engine.LevelTables;
import app.engine.Widget;

import app.scene.SpriteManager;

import app.bela.ModelCatalog;

import app.util.ObjectIterator;
import app.util.ObjectList;

/**
 * Builds waves of marbles. A spawn method stages them in pathList, and a layout or drop method
 * gives each one a ballistic path and a launch timer. launchAndShuffle then moves them to
 * leadBalls, and advance hands each to sprites when its timer runs out and recycles it into
 * ballQueue.
 */
public final class MarbleLevel extends Widget
{
	/**
	 * Taken from the context; advance passes each marble whose delay has run out to spawnFrom.
	 */
	protected SpriteManager sprites = null;
	/**
	 * Four launch points. Placement code reads halfWidth as a slot's launch X, halfHeight as its
	 * launch Y, and x..y as the horizontal target range it serves once initAndPopulate has set
	 * them.
	 */
	protected BoxBounds[] launchSlots = null;
	/**
	 * Two boxes at ±obstacleX; initAndPopulate later overwrites their x and y with
	 * ±obstacleHalfWidth.
	 */
	protected BoxBounds[] obstacles = null;
	/* staging list for the wave being built */
	protected ObjectList pathList = null;
	/* marbles waiting for their launch timer */
	protected ObjectList leadBalls = null;
	/* pool of reusable marbles */
	protected ObjectList ballQueue = null;
	/**
	 * Each path setup copies the current value into the marble, so changing it affects only paths
	 * set up afterwards.
	 */
	protected float gravityConstant = -0.85f;
	protected Random rng = new Random();
	/**
	 * With maxX, limits each slot's target range in initAndPopulate before it is scaled.
	 */
	public float minX = 0.0f;
	public float maxX = 0.0f;
	/**
	 * Used by initAndPopulate as the lower height when it works out how much of a slot's range is
	 * reachable.
	 */
	public float bottomY = 0.0f;
	/* layout bounds */
	public float minBound = 0.0f;
	/**
	 * Largest right edge over all slot ranges; dropRandomLayout wraps x past it back toward
	 * minBound.
	 */
	public float maxBound = 0.0f;

	/**
	 * maxY - minY from initAndPopulate; patterns pick target heights as trackTop + r * height.
	 */
	public float height = 0.0f;
	/**
	 * maxBound - minBound, so minBound + r * width covers every slot range.
	 */
	public float width = 0.0f;
	/**
	 * minY from initAndPopulate, the lowest target height the patterns pick.
	 */
	public float trackTop = 0.0f;
	/**
	 * Shared launch height of every slot, and the start Y that the layout* methods pass to
	 * setupPathFromXY.
	 */
	private float slotYOffset;

	public MarbleLevel(GameContext context)
	{
		super(context);
		// advance reads owner.soundPlayer after launching marbles.
		this.owner = context;
		sprites = context.sprites;
		// Replaces the field initializer, so -0.85 never survives construction.
		this.gravityConstant = -0.8f;
		int screenHeight = Layout.designHeight;
		int negHeight = -screenHeight;
		// Integer division: Layout.designHeight 801 gives -400.
		float bottom = this.bottomY = negHeight / 2;
		float halfHeight = screenHeight / 2;
		// Every slot launches 60 units below bottomY. Example: Layout.designHeight 800 gives -460.
		this.slotYOffset = bottom + -60.0f;
		this.launchSlots = new BoxBounds[] { new BoxBounds(-150.0f, this.slotYOffset), new BoxBounds(-50.0f, this.slotYOffset), new BoxBounds(50.0f, this.slotYOffset), new BoxBounds(150.0f, this.slotYOffset) };
		// Example: designHeight 800 gives obstacleY -320, and designWidth 480 gives obstacleX 300.
		float obstacleY = negHeight * 0.4f;
		int screenWidth = Layout.designWidth;
		int halfWidth = screenWidth / 2;
		float obstacleX = halfWidth + 60;
		this.obstacles = new BoxBounds[] { new BoxBounds(-obstacleX, obstacleY), new BoxBounds(obstacleX, obstacleY) };
		// Must be set before initAndPopulate, which clamps slot ranges to these. Example:
		// Layout.designWidth 480 gives -200..200.
		this.minX = -(this.maxX = halfWidth - 40);
		// launchSlots and obstacles must exist before this call. The lists created below are not
		// used by it.
		initAndPopulate(-0.8f, halfHeight - 150.0f, halfHeight - 20.0f, 200.0f, screenWidth * 0.25f);
		// Besides holding queued marbles, this list is the lock that launchAndShuffle,
		// spawnBombWave, clearActive and advance synchronize on.
		this.leadBalls = new ObjectList(64);
		this.ballQueue = new ObjectList(64);
		this.pathList = new ObjectList(32);
	}

	/**
	 * Same as the public overload with a slot chance of 0.25. The leader aims at a random point in
	 * the track area with timer 0. Followers launch from the leader's slot toward points shifted
	 * by [-15, 0) in x and [-20, 0) in y. Their timers are delayStep, 2 * delayStep and so on.
	 */
	private void populateGroup(ObjectList objectList, int start, int count, float delayStep)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		float y = this.trackTop + (this.rng.nextFloat() * this.height);
		Marble ball = (Marble) objectList.get(start);
		if (this.rng.nextFloat() < 0.25f)
			placeLeadBall(ball, x, y);
		else
			placeLeadAtBestSlot(ball, x, y);
		ball.timer = 0.0f;
		float delay = delayStep;
		for (int i = 1; i < count; i++)
		{
			Marble follower = (Marble) objectList.get(start + i);
			setupPathFromSlot(ball.slot, follower, x + ((this.rng.nextFloat() - 1.0f) * 15.0f), y + ((this.rng.nextFloat() - 1.0f) * 20.0f));
			follower.timer = delay;
			delay += delayStep;
		}
	}

	/**
	 * A pooled marble gets enabled, isSpecial and timer reset. Its other fields, such as direction
	 * and slot, keep their previous values until a caller or layout overwrites them. An empty pool
	 * yields a new Marble.
	 */
	private Marble takePooledBall()
	{
		Marble marble;
		if (this.ballQueue.size() > 0)
		{
			marble = (Marble) this.ballQueue.pop();
			marble.enabled = true;
			marble.isSpecial = false;
			marble.timer = 0.0f;
		}
		else
		{
			marble = null;
		}
		return marble == null ? new Marble() : marble;
	}

	/**
	 * Walks x from a random start by step, reversing when the next step would leave [minBound,
	 * maxBound]. Each marble gets a random height, jitter of [-60, 0) in x and [-40, 0) in y, and
	 * a slot picked 50/50 by the two placement rules.
	 */
	private void populateRowFall(ObjectList objectList, int start, int count, float step)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		for (int i = 0; i < count; i++)
		{
			Marble ball = (Marble) objectList.get(start + i);
			// Example: maxBound 180, x 150, step 90. 240 > 180, so step becomes -90 and x moves to
			// 60.
			if (step > 0.0f ? x + step > this.maxBound : x + step < this.minBound)
				step = -step;
			x += step;
			float y = this.trackTop + (this.rng.nextFloat() * this.height);
			if (this.rng.nextFloat() < 0.5f)
				placeLeadBall(ball, x + ((this.rng.nextFloat() - 1.0f) * 60.0f), y + ((this.rng.nextFloat() - 1.0f) * 40.0f));
			else
				placeLeadAtBestSlot(ball, x + ((this.rng.nextFloat() - 1.0f) * 60.0f), y + ((this.rng.nextFloat() - 1.0f) * 40.0f));
			// Delays are independent random values in [0, 4.5), so launch order does not follow
			// position.
			ball.timer = this.rng.nextFloat() * 4.5f;
		}
	}

	/**
	 * Example: Layout.designWidth 480 and count 6 give 420 / 5 = 84, cut by up to 20% to (67.2, 84].
	 */
	private float enforceBallSpacing(int count)
	{
		// Other cases with designWidth 480: count 3 or 4 gives 400 * 0.33 = 132, cut by up to 40%
		// to (79.2, 132]. Count 2 or less gives a random [90, 190).
		if (count > 4)
		{
			float spacing = (float) (Layout.designWidth - 60) / (count - 1);
			return spacing * (1.0f - (this.rng.nextFloat() * 0.2f));
		}
		else if (count > 2)
		{
			float spacing = (Layout.designWidth - 80) * 0.33f;
			return spacing * (1.0f - (this.rng.nextFloat() * 0.4f));
		}
		else
			return (this.rng.nextFloat() * 100.0f) + 90.0f;
	}

	/* aims the ball so its arc peaks at the target; returns the time to get there */
	private float setupPathFromXY(Marble ball, float startX, float startY, float targetX, float targetY)
	{
		// Speed that rises exactly the height difference: v = sqrt(2 * |g| * h), reaching the top
		// after v / |g|. Example: g -0.8 and rise 250 give v = sqrt(400) = 20 and time 25. The abs
		// makes a target below the start behave like one the same distance above.
		float launchSpeed = (float) Math.sqrt(Math.abs((targetY - startY) * 2.0f * this.gravityConstant));
		float flightTime = Math.abs(launchSpeed / this.gravityConstant);
		// The floor keeps the division below finite. With g -0.8, any rise under 0.4 gets a flight
		// time of 1.
		if (flightTime < 1.0f)
			flightTime = 1.0f;
		// Spreads the horizontal distance over the rise time, so x reaches targetX as the ball
		// peaks.
		ball.vx = (targetX - startX) / flightTime;
		ball.vy = launchSpeed;
		ball.startX = startX;
		ball.startY = startY;
		ball.gravity = this.gravityConstant;
		return flightTime;
	}

	/**
	 * Applies the peak-targeting formula from a fixed slot. Unlike setupPathFromXY, only a flight
	 * time of exactly 0 is replaced, so very small rises give short times and large vx. It returns
	 * nothing, and the caller sets the timer.
	 */
	private void setupPathFromSlot(int slot, Marble ball, float targetX, float targetY)
	{
		// No slot means the marble is disabled, and advance will recycle it without spawning.
		if (slot == -1)
		{
			ball.enabled = false;
			return;
		}
		ball.slot = slot;
		BoxBounds path = this.launchSlots[slot];
		float launchSpeed = (float) Math.sqrt(Math.abs((targetY - path.halfHeight) * 2.0f * this.gravityConstant));
		float flightTime = Math.abs(launchSpeed / this.gravityConstant);
		if (flightTime == 0.0f)
			flightTime = 1.0f;
		ball.vx = (targetX - path.halfWidth) / flightTime;
		ball.vy = launchSpeed;
		ball.startX = path.halfWidth;
		ball.startY = path.halfHeight;
		ball.gravity = this.gravityConstant;
	}

	/* launches from a random slot whose range covers x */
	private void placeLeadBall(Marble marble, float x, float y)
	{
		int length = this.launchSlots.length;
		int slot = -1;
		for (int i = 0; i < length; i++)
		{
			BoxBounds path = this.launchSlots[i];
			// Every covering slot after the first replaces the choice with probability 0.5. With
			// three covering slots, the odds are 25%, 25% and 50%, so later slots are favored.
			if (x <= path.y && x >= path.x && (slot == -1 || this.rng.nextFloat() > 0.5f))
				slot = i;
		}
		// An x outside every slot range leaves the marble disabled and its path untouched.
		if (slot == -1)
		{
			marble.enabled = false;
			return;
		}
		marble.slot = slot;
		BoxBounds chosen = this.launchSlots[slot];
		float launchSpeed = (float) Math.sqrt(Math.abs((y - chosen.halfHeight) * 2.0f * this.gravityConstant));
		float flightTime = Math.abs(launchSpeed / this.gravityConstant);
		if (flightTime == 0.0f)
			flightTime = 1.0f;
		marble.vx = (x - chosen.halfWidth) / flightTime;
		marble.vy = launchSpeed;
		marble.startX = chosen.halfWidth;
		marble.startY = chosen.halfHeight;
		marble.gravity = this.gravityConstant;
	}

	/**
	 * Copies only the arc, not timer, slot or model. Marbles that copy one source fly the
	 * identical path and differ only in launch delay.
	 */
	private static void transferPathParams(Marble source, Marble target)
	{
		target.vx = source.vx;
		target.vy = source.vy;
		target.startX = source.startX;
		target.startY = source.startY;
		target.gravity = source.gravity;
	}

	/**
	 * Nudges the existing direction by random [0, 1) per axis, negates one random axis, and scales
	 * to unit length. The result therefore depends on the marble's previous direction.
	 */
	private void randomizeDirection(Marble marble)
	{
		marble.direction[0] += this.rng.nextFloat();
		marble.direction[1] += this.rng.nextFloat();
		marble.direction[2] += this.rng.nextFloat();
		double length = Math.sqrt(Math.pow(marble.direction[2], 2.0d) + (Math.pow(marble.direction[1], 2.0d) + Math.pow(marble.direction[0], 2.0d)));
		// A near-zero vector cannot be normalized, so it is replaced by a unit vector on a random
		// axis.
		if (length < 0.001d)
		{
			int axis = this.rng.nextInt(3);
			marble.direction[axis] = 1.0f;
			for (int i = 0; i < 3; i++)
				if (i != axis)
					marble.direction[i] = 0.0f;
			length = 1.0d;
		}
		int flipAxis = this.rng.nextInt(3);
		// Negating one component leaves the length unchanged, so dividing by the length computed
		// above still yields a unit vector.
		marble.direction[flipAxis] = -marble.direction[flipAxis];
		marble.direction[0] = (float) (marble.direction[0] / length);
		marble.direction[1] = (float) (marble.direction[1] / length);
		marble.direction[2] = (float) (marble.direction[2] / length);
	}

	/**
	 * Flight time from slot height to targetY under the current gravity, floored at 1. The layouts
	 * pass the top of their area, giving a reference time that their own targets usually do not
	 * exceed.
	 */
	private float computeArcReach(float targetY)
	{
		float launchSpeed = (float) Math.sqrt(Math.abs((targetY - this.slotYOffset) * 2.0f * this.gravityConstant));
		float flightTime = Math.abs(launchSpeed / this.gravityConstant);
		if (flightTime < 1.0f)
			flightTime = 1.0f;
		return flightTime;
	}

	/**
	 * Each marble gets a new direction and is appended to leadBalls, taking the lock per marble.
	 * The lock is shared with advance so the two never modify the list at once.
	 */
	private void launchAndShuffle(ObjectList objectList)
	{
		int size = objectList.size();
		for (int i = 0; i < size; i++)
		{
			Marble marble = (Marble) objectList.get(i);
			randomizeDirection(marble);
			synchronized (this.leadBalls)
			{
				this.leadBalls.add(marble);
			}
		}
		// Spawn and layout methods index the staging list from 0, so it must be empty again before
		// the next wave is built.
		objectList.clear();
	}

	/* launches from the covering slot whose center is farthest from x */
	private void placeLeadAtBestSlot(Marble marble, float x, float y)
	{
		// Among slots whose range covers x, picks the one whose center is farthest from x, giving
		// the widest sideways arc.
		int length = this.launchSlots.length;
		int slot = -1;
		float bestDistance = 0.0f;
		for (int i = 0; i < length; i++)
		{
			BoxBounds path = this.launchSlots[i];
			if (x <= path.y && x >= path.x)
			{
				float distance = Math.abs(x - path.halfWidth);
				// The test is strict and the best distance starts at 0. A slot centered exactly on
				// x is never picked, and if it is the only covering slot, the marble is disabled.
				if (distance > bestDistance)
				{
					slot = i;
					bestDistance = distance;
				}
			}
		}
		if (slot == -1)
		{
			marble.enabled = false;
			return;
		}
		marble.slot = slot;
		BoxBounds chosen = this.launchSlots[slot];
		float launchSpeed = (float) Math.sqrt(Math.abs((y - chosen.halfHeight) * 2.0f * this.gravityConstant));
		float flightTime = Math.abs(launchSpeed / this.gravityConstant);
		if (flightTime == 0.0f)
			flightTime = 1.0f;
		marble.vx = (x - chosen.halfWidth) / flightTime;
		marble.vy = launchSpeed;
		marble.startX = chosen.halfWidth;
		marble.startY = chosen.halfHeight;
		marble.gravity = this.gravityConstant;
	}

	/**
	 * Like populateRowFall, but the walk starts in a random direction. Placement favors the
	 * random-slot rule at 70%, y jitter is [-15, 0), and launches are evenly spaced.
	 */
	private void populateChainFall(ObjectList objectList, int start, int count, float step)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		if (!(this.rng.nextFloat() < 0.5f))
			step = -step;
		float delay = 0.0f;
		for (int i = 0; i < count; i++)
		{
			Marble ball = (Marble) objectList.get(start + i);
			if (step > 0.0f ? x + step > this.maxBound : x + step < this.minBound)
				step = -step;
			x += step;
			float y = this.trackTop + (this.rng.nextFloat() * this.height);
			if (this.rng.nextFloat() < 0.7f)
				placeLeadBall(ball, x + ((this.rng.nextFloat() - 1.0f) * 60.0f), y + ((this.rng.nextFloat() - 1.0f) * 15.0f));
			else
				placeLeadAtBestSlot(ball, x + ((this.rng.nextFloat() - 1.0f) * 60.0f), y + ((this.rng.nextFloat() - 1.0f) * 15.0f));
			ball.timer = delay;
			// Delays run 0, 7, 14, … no matter what step was passed.
			delay += 7.0f;
		}
	}

	/**
	 * Index 0..9 into LevelTables.identityOrder.
	 */
	public final int randomColor()
	{
		int index = this.rng.nextInt(10);
		return LevelTables.identityOrder[index];
	}

	/**
	 * About half the marbles share one model drawn from ModelCatalog.sizes, and the rest get a
	 * random model 0..9. Then either one pattern covers the whole wave, or the wave is cut into
	 * groups with their own patterns and growing delays.
	 */
	public final void spawnRandomLayout(int count)
	{
		// Example: count 5 gives ceil(2.5) = 3 marbles with the shared model and 2 random ones.
		int sameModelCount = (int) Math.ceil(count / 2.0f);
		if (sameModelCount > count)
			sameModelCount = count;
		int model = ModelCatalog.sizes[this.rng.nextInt(7)];
		for (int i = 0; i < sameModelCount; i++)
		{
			Marble ball = takePooledBall();
			ball.model = model;
			this.pathList.add(ball);
		}
		int next = sameModelCount;
		while (next < count)
		{
			Marble ball = takePooledBall();
			ball.model = this.rng.nextInt(10);
			this.pathList.add(ball);
			next++;
		}
		// Half the time one pattern covers the whole wave: a random drop or a chain fall, each
		// with odds 0.25.
		if (this.rng.nextFloat() < 0.5f)
		{
			if (this.rng.nextFloat() > 0.5f)
				dropRandomLayout(this.pathList, 0, count, 3.0f);
			else
				populateChainFall(this.pathList, 0, count, 65.0f);
		}
		else
		{
			float delayOffset = 0.0f;
			int groupStart = 0;
			while (groupStart < count)
			{
				// Group sizes are 1..4, trimmed so the last group ends exactly at count.
				int groupSize = this.rng.nextInt(4) + 1;
				if (groupStart + groupSize > count)
					groupSize = count - groupStart;
				switch (this.rng.nextInt(4))
				{
					case 0:
						dropRandomLayout(this.pathList, groupStart, groupSize, 3.0f);
						break;
					case 1:
						populateChainFall(this.pathList, groupStart, groupSize, 65.0f);
						break;
					case 2:
						populateRowFall(this.pathList, groupStart, groupSize, 90.0f);
						break;
					case 3:
						populateGroup(this.pathList, groupStart, groupSize, 8.5f);
						break;
				}
				// The first group keeps its own delays, and each later group is pushed back a
				// further 9. Example: groups of 3, 2, 4 get +0, +9, +18.
				if (delayOffset > 0.0f)
				{
					for (int i = 0; i < groupSize; i++)
						((Marble) this.pathList.get(groupStart + i)).timer += delayOffset;
				}
				delayOffset += 9.0f;
				groupStart += groupSize;
			}
		}
		// Moves the staged wave to the launch queue and empties pathList.
		launchAndShuffle(this.pathList);
	}

	/**
	 * Fewer than two marbles falls back to layoutGrouped. Otherwise two base arcs are built and
	 * the rest alternate between them: even indices copy the first, odd the second, with delays 9,
	 * 18, …. The list must hold at least count marbles.
	 */
	public final void layoutPair(ObjectList objectList, int count, float areaX, float areaY, float areaWidth, float areaHeight)
	{
		if (count < 2)
			layoutGrouped(objectList, count, areaX, areaY, areaWidth, areaHeight);
		else
		{
			// Target at [0.15, 0.85) of the area width. The start is [0.3, 0.6) of the width to
			// either side of it, so it can fall outside the area.
			float firstTarget = (this.rng.nextFloat() * 0.7f) + 0.15f;
			float firstStart = ((this.rng.nextFloat() * 0.3f) + 0.3f) * (this.rng.nextFloat() < 0.5f ? -1.0f : 1.0f) + firstTarget;
			float startX = areaX + (areaWidth * firstStart);
			float startY = this.slotYOffset;
			float targetX = areaX + (areaWidth * firstTarget);
			float targetY = areaY + (((this.rng.nextFloat() * 0.15f) + 0.65f) * areaHeight);
			Marble first = (Marble) objectList.get(0);
			Marble second = (Marble) objectList.get(1);
			if (Math.abs(startX) < (Layout.designWidth / 2) + 60)
			{
				setupPathFromXY(first, startX, startY, targetX, targetY);
			}
			else
			{
				// the start lies beyond the screen edge: advance the path until it reaches the edge
				setupPathFromXY(first, startX, startY, targetX, targetY);
				// Moves the start to the screen edge at designWidth / 2 + 60 and advances the arc
				// by the time needed to cover the overshoot horizontally. Example: edge 300,
				// startX -340, vx 4, vy 20, g -0.8 give time 10, vy 12, and a start raised by 0.5
				// * (20 + 12) * 10 = 160.
				float overshoot = (Math.abs(startX) - (Layout.designWidth / 2)) - 60.0f;
				float speedX = Math.abs(first.vx);
				if (speedX < 1.0f)
					speedX = 1.0f;
				float time = overshoot / speedX;
				float edgeSpeed = first.vy + (first.gravity * time);
				float rise = 0.5f * (first.vy + edgeSpeed) * time;
				first.vy = edgeSpeed;
				first.startX = startX < 0.0f ? -((Layout.designWidth / 2) + 60) : (Layout.designWidth / 2) + 60;
				first.startY += rise;
				first.gravity = this.gravityConstant;
			}
			// The second ball covers the same horizontal gap as the first, moving the other way.
			float gap = Math.abs(firstTarget - firstStart);
			float secondStartX;
			float secondTargetX;
			if (firstStart < firstTarget)
			{
				// Here the first moves right. The second's target is at [0.2, 1 - gap) of the
				// width and its start lies gap further right, so it moves left.
				float offset = ((1.0f - gap) - 0.2f) * this.rng.nextFloat() + 0.2f;
				secondStartX = areaX + ((gap + offset) * areaWidth);
				secondTargetX = areaX + (areaWidth * offset);
			}
			else
			{
				float offset = (((1.0f - gap) - 0.2f) * this.rng.nextFloat()) - 0.2f;
				secondStartX = areaX + (areaWidth * offset);
				secondTargetX = areaX + ((gap + offset) * areaWidth);
			}
			// The second peaks at [0.7, 0.9) of the area height, a little higher than the first's
			// [0.65, 0.8).
			setupPathFromXY(second, secondStartX, this.slotYOffset, secondTargetX, areaY + ((0.7f + (this.rng.nextFloat() * 0.2f)) * areaHeight));
			float delay = 9.0f;
			for (int i = 2; i < count; i++)
			{
				Marble ball = (Marble) objectList.get(i + 0);
				if ((i & 1) == 0)
					transferPathParams(first, ball);
				else
					transferPathParams(second, ball);
				ball.timer = delay;
				delay += 9.0f;
			}
		}
	}

	/**
	 * Same model split as spawnRandomLayout. The wave is always split into groups of 1..3, each
	 * using a random drop, dropChain or populateRow, with the same 9-per-group delay shift.
	 */
	public final void spawnMixedLayout(int count)
	{
		int sameModelCount = (int) Math.ceil(count / 2.0f);
		if (sameModelCount > count)
			sameModelCount = count;
		int model = ModelCatalog.sizes[this.rng.nextInt(7)];
		for (int i = 0; i < sameModelCount; i++)
		{
			Marble ball = takePooledBall();
			ball.model = model;
			this.pathList.add(ball);
		}
		for (int i = sameModelCount; i < count; i++)
		{
			Marble ball = takePooledBall();
			ball.model = this.rng.nextInt(10);
			this.pathList.add(ball);
		}
		float delayOffset = 0.0f;
		int groupStart = 0;
		while (groupStart < count)
		{
			int groupSize = this.rng.nextInt(3) + 1;
			if (groupStart + groupSize > count)
				groupSize = count - groupStart;
			switch (this.rng.nextInt(3))
			{
				case 0:
					dropRandomLayout(this.pathList, groupStart, groupSize, 3.0f);
					break;
				case 1:
					dropChain(this.pathList, groupStart, groupSize, 7.0f, 65.0f);
					break;
				case 2:
					populateRow(this.pathList, groupStart, groupSize, 90.0f);
					break;
			}
			if (delayOffset > 0.0f)
			{
				for (int i = 0; i < groupSize; i++)
					((Marble) this.pathList.get(groupStart + i)).timer += delayOffset;
			}
			delayOffset += 9.0f;
			groupStart += groupSize;
		}
		launchAndShuffle(this.pathList);
	}

	/**
	 * Lines up count marbles at a fixed spacing, all shifted sideways by the same offset from
	 * launch to peak. Target heights alternate between a low band [0.4, 0.75) and a high band
	 * [0.6, 0.95) of the area height. The list must hold at least count marbles.
	 */
	public final void layoutSpread(ObjectList objectList, int count, float areaX, float areaY, float areaWidth, float areaHeight)
	{
		if (count > 0)
		{
			float offset;
			float spacing = enforceBallSpacing(count);
			// Width left after the row and a 60-unit allowance. Example: areaWidth 480, count 2,
			// spacing 100 give 320, so the offset is taken from [100, 170).
			float freeWidth = areaWidth - (60.0f + (spacing * (count - 1)));
			if (freeWidth < 150.0f)
				offset = freeWidth * ((this.rng.nextFloat() * 0.35f) + 0.5f);
			else
				offset = (this.rng.nextFloat() * 0.35f + 0.5f) * 200.0f;
			// Left margin at [0.2, 0.6) of the width the offset leaves free.
			float margin = (freeWidth - offset) * ((this.rng.nextFloat() * 0.4f) + 0.2f);
			// Mirrors the layout: the row starts from the right edge and runs leftward, and the
			// arcs bend left.
			if (this.rng.nextFloat() < 0.5f)
			{
				margin = areaWidth - margin;
				offset = -offset;
				spacing = -spacing;
			}
			float startX = areaX + margin;
			float targetX = offset + areaX + margin;
			float arrival = computeArcReach(areaY + areaHeight);
			boolean low = this.rng.nextFloat() > 0.5f;
			for (int i = 0; i < count; i++)
			{
				Marble ball = (Marble) objectList.get(0 + i);
				float targetY;
				if (low)
					targetY = areaY + (((this.rng.nextFloat() * 0.35f) + 0.4f) * areaHeight);
				else
					targetY = areaY + (((this.rng.nextFloat() * 0.35f) + 0.6f) * areaHeight);
				// Delay is the reference time minus the ball's own rise time, so balls with lower
				// peaks wait longer.
				ball.timer = arrival - setupPathFromXY(ball, startX, this.slotYOffset, targetX, targetY);
				low = !low;
				targetX += spacing;
				startX += spacing;
			}
		}
	}

	/**
	 * All marbles get a model from ModelCatalog.sizes, and one of three patterns covers the whole
	 * wave with delay steps 4, 8 or none (populateRow).
	 */
	public final void spawnSimpleRow(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Marble ball = takePooledBall();
			ball.model = ModelCatalog.sizes[this.rng.nextInt(7)];
			ball.isSpecial = false;
			this.pathList.add(ball);
		}
		switch (this.rng.nextInt(3))
		{
			case 0:
				dropRandomLayout(this.pathList, 0, count, 4.0f);
				break;
			case 1:
				dropChain(this.pathList, 0, count, 8.0f, 65.0f);
				break;
			case 2:
				populateRow(this.pathList, 0, count, 80.0f);
				break;
		}
		launchAndShuffle(this.pathList);
	}

	/**
	 * Targets are spaced as in layoutSpread. Launch points alternate between the left and the
	 * right of each target, scaled by separate random factors, so arcs fan in from both sides. The
	 * list must hold at least count marbles.
	 */
	public final void layoutFanned(ObjectList objectList, int count, float areaX, float areaY, float areaWidth, float areaHeight)
	{
		if (count > 0)
		{
			float offset;
			float spacing = enforceBallSpacing(count);
			float freeWidth = areaWidth - (60.0f + (spacing * (count - 1)));
			if (freeWidth < 150.0f)
				offset = freeWidth * ((this.rng.nextFloat() * 0.35f) + 0.5f);
			else
				offset = (this.rng.nextFloat() * 0.35f + 0.5f) * 200.0f;
			float margin = (freeWidth - offset) * ((this.rng.nextFloat() * 0.4f) + 0.2f);
			if (this.rng.nextFloat() < 0.5f)
			{
				margin = areaWidth - margin;
				offset = -offset;
				spacing = -spacing;
			}
			float targetX = areaX + offset + margin;
			// The left side scales the offset by [0.8, 1.2) and the right side by [0.7, 1.3). Both
			// factors are drawn once for the whole row.
			float leftScale = (this.rng.nextFloat() * 0.4f) + 0.8f;
			float rightScale = (this.rng.nextFloat() * 0.6f) + 0.7f;
			float leftOffset = leftScale * offset;
			float rightOffset = rightScale * offset;
			float arrival = computeArcReach(areaY + areaHeight);
			boolean firstSide = this.rng.nextFloat() > 0.5f;
			for (int i = 0; i < count; i++)
			{
				Marble ball = (Marble) objectList.get(0 + i);
				// With a positive offset, this branch starts left of the target and peaks at
				// [0.45, 0.7) of the height. The other branch starts to the right and peaks at
				// [0.45, 0.95). Mirroring swaps the sides.
				if (firstSide)
					ball.timer = arrival - setupPathFromXY(ball, targetX - leftOffset, this.slotYOffset, targetX, areaY + (((this.rng.nextFloat() * 0.25f) + 0.45f) * areaHeight));
				else
					ball.timer = arrival - setupPathFromXY(ball, rightOffset + targetX, this.slotYOffset, targetX, areaY + (((this.rng.nextFloat() * 0.5f) + 0.45f) * areaHeight));
				firstSide = !firstSide;
				targetX += spacing;
			}
		}
	}

	/**
	 * Like spawnSimpleRow but with four possible patterns, including populateRowFall with step 120
	 * and the private populateGroup.
	 */
	public final void spawnAltRow(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Marble ball = takePooledBall();
			ball.model = ModelCatalog.sizes[this.rng.nextInt(7)];
			ball.isSpecial = false;
			this.pathList.add(ball);
		}
		switch (this.rng.nextInt(4))
		{
			case 0:
				dropRandomLayout(this.pathList, 0, count, 3.0f);
				break;
			case 1:
				populateChainFall(this.pathList, 0, count, 65.0f);
				break;
			case 2:
				populateRowFall(this.pathList, 0, count, 120.0f);
				break;
			case 3:
				populateGroup(this.pathList, 0, count, 8.5f);
				break;
		}
		launchAndShuffle(this.pathList);
	}

	/**
	 * Models come from ModelCatalog.offsets index 0..2. Walking patterns use wider steps (120,
	 * 150) and drops use delay steps up to 5.
	 */
	public final void spawnRow2(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Marble ball = takePooledBall();
			ball.model = ModelCatalog.offsets[this.rng.nextInt(3)];
			ball.isSpecial = false;
			this.pathList.add(ball);
		}
		switch (this.rng.nextInt(4))
		{
			case 0:
				dropRandomLayout(this.pathList, 0, count, 5.0f);
				break;
			case 1:
				populateChainFall(this.pathList, 0, count, 120.0f);
				break;
			case 2:
				populateRowFall(this.pathList, 0, count, 150.0f);
				break;
			case 3:
				populateGroup(this.pathList, 0, count, 8.5f);
				break;
		}
		launchAndShuffle(this.pathList);
	}

	/**
	 * Stages marbles without paths or timers and returns the shared staging list. Later spawns
	 * append after these entries until the list is passed to settleAll, which empties it.
	 */
	public final ObjectList createColorRow(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Marble ball = takePooledBall();
			int index = this.rng.nextInt(10);
			ball.model = LevelTables.identityOrder[index];
			ball.isSpecial = false;
			this.pathList.add(ball);
		}
		return this.pathList;
	}

	/**
	 * Disabled marbles are not spawned; the next advance call removes them and returns them to the
	 * pool.
	 */
	public final void clearActive()
	{
		synchronized (this.leadBalls)
		{
			ObjectIterator it = this.leadBalls.iterator();
			while (it.hasNext())
				((Marble) it.next()).enabled = false;
		}
	}

	/**
	 * Marbles already queued keep the gravity they copied.
	 */
	public final void setGravity(float gravity)
	{
		this.gravityConstant = gravity;
	}

	/**
	 * Expected once per frame. Each queued marble is recycled if disabled, spawned and recycled if
	 * its delay has run out, or else has its delay reduced by this frame's steps.
	 */
	public final void advance(GameContext context)
	{
		boolean launched;
		synchronized (this.leadBalls)
		{
			ObjectIterator it = this.leadBalls.iterator();
			// Delays are measured in the same units as getDeltaSteps. A marble with a delay of 9
			// launches once the frames' steps add up to 9 or more.
			float frameDelta = context.getDeltaSteps();
			launched = false;
			while (it.hasNext())
			{
				Marble ball = (Marble) it.next();
				if (!ball.enabled)
				{
					it.remove();
					this.ballQueue.add(ball);
				}
				else if (ball.timer <= 0.0f)
				{
					// The marble is disabled and pooled right after spawnFrom. takePooledBall
					// later reuses the same object for a new wave.
					this.sprites.spawnFrom(ball);
					ball.enabled = false;
					it.remove();
					this.ballQueue.add(ball);
					launched = true;
				}
				else
					ball.timer -= frameDelta;
			}
		}
		// The sound is queued at most once per call, however many marbles launched, and outside
		// the lock.
		if (launched)
			this.owner.soundPlayer.queueSound(11);
	}

	/**
	 * Moves a list filled by createColorRow or spawnPlain, and laid out by a layout* method, into
	 * the launch queue, then empties it.
	 */
	public final void settleAll(ObjectList objectList)
	{
		launchAndShuffle(objectList);
	}

	/**
	 * Places targets along a row that bounces between offsets 80 and maxOffset. Each marble
	 * launches from a point shifted sideways from its target, with delays 0, 6, 12, …. The list
	 * must hold at least count marbles.
	 */
	public final void layoutArc(ObjectList objectList, int count, float areaX, float areaY, float areaWidth, float areaHeight)
	{
		float step;
		if (count > 4)
			step = (this.rng.nextFloat() * 50.0f) + 70.0f;
		else if (count > 2)
			step = (this.rng.nextFloat() * 70.0f) + 80.0f;
		else
			step = (this.rng.nextFloat() * 100.0f) + 90.0f;
		boolean reversed = this.rng.nextFloat() < 0.5f;
		if (reversed)
			step = -step;
		this.rng.nextFloat();
		// step was negated when reversed, so this is always the positive magnitude: every ball
		// starts to the right of its target.
		float launchOffset = reversed ? -step : step;
		float maxOffset = areaWidth - 80.0f;
		// Maps r * 1.5 into [0, 0.25], (0.25, 0.75] or (0.75, 1.0), then scales it to the starting
		// offset between 80 and maxOffset.
		float fraction = this.rng.nextFloat() * 1.5f;
		if (fraction > 1.25f)
			fraction -= 0.5f;
		else if (fraction > 0.25f)
			fraction = (fraction * 0.5f) + 0.125f;
		float offset = 80.0f + ((maxOffset - 80.0f) * fraction);
		float delay = 0.0f;
		for (int i = 0; i < count; i++)
		{
			Marble ball = (Marble) objectList.get(i + 0);
			float targetY = areaY + ((0.7f + (this.rng.nextFloat() * 0.25f)) * areaHeight);
			float targetX = areaX + offset;
			setupPathFromXY(ball, targetX + launchOffset, this.slotYOffset, targetX, targetY);
			offset += step;
			// bounce the target back inside [80, maxOffset]
			if (offset < 80.0f)
			{
				// Reflects off the bound and reverses direction. Example: maxOffset 400, offset
				// 380, step 50 give 430, which becomes 370 with step -50.
				offset = 160.0f - offset;
				step = -step;
			}
			else if (offset > maxOffset)
			{
				offset = (maxOffset * 2.0f) - offset;
				step = -step;
			}
			ball.timer = delay;
			delay += 6.0f;
		}
	}

	/**
	 * Starts at a random x and moves right by [50, 80) per marble, wrapping the excess past
	 * maxBound onto minBound. Each marble takes a random slot that covers its x, and delays grow
	 * by random [0, maxDelayStep).
	 */
	public final void dropRandomLayout(ObjectList objectList, int start, int count, float maxDelayStep)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		float delay = 0.0f;
		for (int i = 0; i < count; i++)
		{
			Marble ball = (Marble) objectList.get(start + i);
			placeLeadBall(ball, x, this.trackTop + (this.rng.nextFloat() * this.height));
			ball.timer = delay;
			x += (this.rng.nextFloat() * 30.0f) + 50.0f;
			// Example: minBound -180, maxBound 180, x 230 becomes 50 + -180 = -130.
			if (x > this.maxBound)
				x = (x - this.maxBound) + this.minBound;
			delay += this.rng.nextFloat() * maxDelayStep;
		}
	}

	/**
	 * populateChainFall with a caller-chosen delay step. It always uses the random-slot rule, so
	 * marbles outside every slot range are disabled.
	 */
	public final void dropChain(ObjectList objectList, int start, int count, float delayStep, float step)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		if (!(this.rng.nextFloat() < 0.5f))
			step = -step;
		float delay = 0.0f;
		for (int i = 0; i < count; i++)
		{
			Marble ball = (Marble) objectList.get(start + i);
			if (step > 0.0f ? x + step > this.maxBound : x + step < this.minBound)
				step = -step;
			x += step;
			float y = this.trackTop + (this.rng.nextFloat() * this.height);
			placeLeadBall(ball, x + ((this.rng.nextFloat() - 1.0f) * 60.0f), y + ((this.rng.nextFloat() - 1.0f) * 15.0f));
			ball.timer = delay;
			delay += delayStep;
		}
	}

	/**
	 * Turns each slot's raw reach of ±spread around its center into the x..y range it will serve,
	 * and sets the track bounds that the patterns sample. Gravity and heights are passed in rather
	 * than read from fields. minX, maxX and bottomY must already be set.
	 */
	public final void initAndPopulate(float gravity, float minY, float maxY, float spread, float obstacleHalfWidth)
	{
		int length = this.launchSlots.length;
		// Starts inverted at +half width and -half width, so the first slot always replaces both
		// and the loop collects the overall min and max.
		float left = Layout.designWidth / 2;
		float right = -left;
		for (int i = 0; i < length; i++)
		{
			BoxBounds path = this.launchSlots[i];
			float rangeLeft = path.halfWidth - spread;
			float rangeRight = spread + path.halfWidth;
			// Example: designWidth 480, slot -150, spread 200 gives -350..50, clamped to -200..50.
			if (rangeLeft < this.minX)
				rangeLeft = this.minX;
			if (rangeRight > this.maxX)
				rangeRight = this.maxX;
			// slotTime is the rise from the slot to maxY, and totalTime adds the rise from
			// bottomY. The clamped range is scaled by slotTime / totalTime around the slot
			// center.
			float slotTime = Math.abs((float) Math.sqrt(Math.abs((maxY - path.halfHeight) * 2.0f * gravity)) / gravity);
			float totalTime = Math.abs((float) Math.sqrt(Math.abs((maxY - this.bottomY) * 2.0f * gravity)) / gravity) + slotTime;
			// With designHeight 800, maxY 380 and gravity -0.8, slotTime is about 45.8 and
			// totalTime about 90, a ratio near 0.51. The range -200..50 around -150 becomes about
			// -175.5..-48.2.
			path.x = (((rangeLeft - path.halfWidth) / totalTime) * slotTime) + path.halfWidth;
			path.y = (((rangeRight - path.halfWidth) / totalTime) * slotTime) + path.halfWidth;
			if (path.x < left)
				left = path.x;
			if (path.y > right)
				right = path.y;
		}
		int index = 0;
		while (true)
		{
			if (index >= this.obstacles.length)
			{
				this.minBound = left;
				this.maxBound = right;
				this.trackTop = minY;
				this.width = right - left;
				this.height = maxY - minY;
				return;
			}
			BoxBounds obstacle = this.obstacles[index];
			// Every obstacle gets the same symmetric extent of ±obstacleHalfWidth; its position is
			// not used here.
			obstacle.x = -obstacleHalfWidth;
			obstacle.y = obstacleHalfWidth;
			index++;
		}
	}

	/**
	 * Returns the live queue, not a copy. advance and the spawn methods modify it while holding
	 * its lock.
	 */
	public final ObjectList getLaunchQueue()
	{
		return this.leadBalls;
	}

	/**
	 * Stages pooled marbles without setting model, path or timer. The same rule as createColorRow
	 * applies: the list must be emptied through settleAll before the next spawn.
	 */
	public final ObjectList spawnPlain(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Marble ball = takePooledBall();
			ball.isSpecial = false;
			this.pathList.add(ball);
		}
		return this.pathList;
	}

	/**
	 * Builds one arc and copies it to every marble, with delays 0, 9, 18, …, so the group flies
	 * one path in single file. Requires at least one marble when count is 0 or 1.
	 */
	public final void layoutGrouped(ObjectList objectList, int count, float areaX, float areaY, float areaWidth, float areaHeight)
	{
		float targetY;
		float startX;
		float startY = this.slotYOffset;
		float target = (this.rng.nextFloat() * 0.8f) + 0.1f;
		float targetX = areaX + (areaWidth * target);
		// Left targets below 0.3: 70% of the time the start is [0.55, 0.65) of the width further
		// left, otherwise [0.3, 0.5) to the right. Targets of 0.7 or more mirror this. Middle
		// targets launch from a screen edge, from just below areaY.
		if (target < 0.3f)
		{
			startX = areaX + (areaWidth * (((this.rng.nextFloat() > 0.3f ? -((this.rng.nextFloat() * 0.1f) + 0.55f) : (this.rng.nextFloat() * 0.2f) + 0.3f) + target)));
			targetY = areaY + (((this.rng.nextFloat() * 0.25f) + 0.7f) * areaHeight);
		}
		else if (target < 0.7f)
		{
			// launch from just beyond one of the screen edges
			float edgeX = (Layout.designWidth / 2) + 60;
			if (this.rng.nextFloat() < 0.5f)
				edgeX = -edgeX;
			startX = edgeX;
			startY = areaY + (-this.rng.nextFloat() * 0.15f * areaHeight);
			targetY = areaY + (((this.rng.nextFloat() * 0.3f) + 0.65f) * areaHeight);
		}
		else
		{
			startX = areaX + (areaWidth * (((this.rng.nextFloat() > 0.3f ? (this.rng.nextFloat() * 0.1f) + 0.55f : -((this.rng.nextFloat() * 0.2f) + 0.3f)) + target)));
			targetY = areaY + (((this.rng.nextFloat() * 0.25f) + 0.7f) * areaHeight);
		}
		Marble ball = (Marble) objectList.get(0);
		setupPathFromXY(ball, startX, startY, targetX, targetY);
		ball.timer = 0.0f;
		float delay = 9.0f;
		for (int i = 1; i < count; i++)
		{
			Marble follower = (Marble) objectList.get(i + 0);
			transferPathParams(ball, follower);
			follower.timer = delay;
			delay += 9.0f;
		}
	}

	/**
	 * Like populateRowFall with tighter x jitter of [-20, 0), a 60% chance of the random-slot
	 * rule, and random delays in [0, 4.5).
	 */
	public final void populateRow(ObjectList objectList, int start, int count, float step)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		for (int i = 0; i < count; i++)
		{
			Marble ball = (Marble) objectList.get(start + i);
			if (step > 0.0f ? x + step > this.maxBound : x + step < this.minBound)
				step = -step;
			x += step;
			float y = this.trackTop + (this.rng.nextFloat() * this.height);
			if (this.rng.nextFloat() < 0.6f)
				placeLeadBall(ball, x + ((this.rng.nextFloat() - 1.0f) * 20.0f), y + ((this.rng.nextFloat() - 1.0f) * 40.0f));
			else
				placeLeadAtBestSlot(ball, x + ((this.rng.nextFloat() - 1.0f) * 20.0f), y + ((this.rng.nextFloat() - 1.0f) * 40.0f));
			ball.timer = this.rng.nextFloat() * 4.5f;
		}
	}

	/**
	 * The first marble picks its slot by the random rule with probability slotChance, otherwise by
	 * the farthest rule. If it got no slot, followers also inherit whatever ball.slot holds.
	 */
	public final void populateGroup(ObjectList objectList, int start, int count, float delayStep, float slotChance)
	{
		float x = this.minBound + (this.rng.nextFloat() * this.width);
		float y = this.trackTop + (this.rng.nextFloat() * this.height);
		Marble ball = (Marble) objectList.get(start);
		if (this.rng.nextFloat() < slotChance)
			placeLeadBall(ball, x, y);
		else
			placeLeadAtBestSlot(ball, x, y);
		ball.timer = 0.0f;
		float delay = delayStep;
		for (int i = 1; i < count; i++)
		{
			Marble follower = (Marble) objectList.get(start + i);
			setupPathFromSlot(ball.slot, follower, x + ((this.rng.nextFloat() - 1.0f) * 15.0f), y + ((this.rng.nextFloat() - 1.0f) * 20.0f));
			follower.timer = delay;
			delay += delayStep;
		}
	}

	/**
	 * Read without the lock that advance holds, so the value can change right after it is
	 * returned.
	 */
	public final int getLaunchQueueSize()
	{
		return this.leadBalls.size();
	}

	/**
	 * Makes count special marbles with model 10 and count / 2 ordinary ones mixed among them, then
	 * lays out one or two halves. The wave is moved to the launch queue without launchAndShuffle.
	 */
	public final void spawnBombWave(int count)
	{
		int extraCount = count / 2;
		int total = count + extraCount;
		int remaining = count;
		// special marbles keep a fixed spin axis instead of a random direction
		while (remaining > 0)
		{
			Marble ball = takePooledBall();
			ball.model = 10;
			ball.isSpecial = true;
			this.pathList.add(ball);
			ball.direction[0] = 0.0f;
			ball.direction[1] = 0.0f;
			ball.direction[2] = this.rng.nextFloat() > 0.5f ? 1.0f : -1.0f;
			remaining--;
		}
		while (extraCount > 0)
		{
			Marble ball = takePooledBall();
			ball.model = ModelCatalog.sizes[this.rng.nextInt(7)];
			ball.isSpecial = false;
			// Each ordinary marble is inserted at a random index among those already staged. Its
			// direction is randomized here, since the final copy step does not do it.
			int index = this.rng.nextInt(this.pathList.size());
			randomizeDirection(ball);
			this.pathList.insert(index, ball);
			extraCount--;
		}
		int firstGroup = 0;
		// Waves of more than five are split. Example: count 6 gives total 9, a first group of 4
		// and a second of 5.
		if (total > 5)
		{
			firstGroup = total / 2;
			switch (this.rng.nextInt(3))
			{
				case 0:
					populateChainFall(this.pathList, 0, firstGroup, 100.0f);
					break;
				case 1:
					populateGroup(this.pathList, 0, firstGroup, 10.0f);
					break;
				case 2:
					populateRowFall(this.pathList, 0, firstGroup, 110.0f);
					break;
			}
			total -= firstGroup;
		}
		switch (this.rng.nextInt(3))
		{
			case 0:
				populateChainFall(this.pathList, firstGroup, total, 80.0f);
				break;
			case 1:
				populateGroup(this.pathList, firstGroup, total, 9.0f);
				break;
			case 2:
				populateRowFall(this.pathList, firstGroup, total, 120.0f);
				break;
		}
		// The second half starts 8 later than its pattern would place it.
		if (firstGroup > 0)
		{
			for (int i = 0; i < total; i++)
				((Marble) this.pathList.get(firstGroup + i)).timer += 8.0f;
		}
		// This loop repeats launchAndShuffle without randomizeDirection, which would otherwise
		// perturb the ±z axes given to the special marbles.
		int size = this.pathList.size();
		for (int i = 0; i < size; i++)
		{
			Marble marble = (Marble) this.pathList.get(i);
			synchronized (this.leadBalls)
			{
				this.leadBalls.add(marble);
			}
		}
		this.pathList.clear();
	}

	/**
	 * Like layoutSpread, but target heights change linearly from one end of the row to the other
	 * instead of alternating. The list must hold at least count marbles.
	 */
	public final void layoutDescending(ObjectList objectList, int count, float areaX, float areaY, float areaWidth, float areaHeight)
	{
		if (count > 0)
		{
			float offset;
			float spacing = enforceBallSpacing(count);
			float freeWidth = areaWidth - (40.0f + ((count - 1) * spacing));
			if (freeWidth < 150.0f)
				offset = freeWidth * ((this.rng.nextFloat() * 0.35f) + 0.5f);
			else
				offset = (this.rng.nextFloat() * 0.35f + 0.5f) * 200.0f;
			float margin = (freeWidth - offset) * ((this.rng.nextFloat() * 0.4f) + 0.2f);
			float lastHeight;
			float firstHeight;
			if (count > 4)
			{
				lastHeight = areaHeight * ((this.rng.nextFloat() * 0.3f) + 0.4f);
				firstHeight = areaHeight * ((this.rng.nextFloat() * 0.3f) + 0.6f);
			}
			else
			{
				lastHeight = areaHeight * ((this.rng.nextFloat() * 0.4f) + 0.3f);
				firstHeight = areaHeight * ((this.rng.nextFloat() * 0.35f) + 0.5f);
			}
			// Both branches give the right-hand end the usually higher band. A mirrored row runs
			// leftward from a high start, and an unmirrored one swaps the heights so it climbs to
			// the right.
			if (this.rng.nextFloat() < 0.5f)
			{
				offset = -offset;
				spacing = -spacing;
				margin = areaWidth - margin;
			}
			else
			{
				float swap = firstHeight;
				firstHeight = lastHeight;
				lastHeight = swap;
			}
			// Height change per marble. Example: first 120, last 60, count 4 give -20. A single
			// marble divides by 1.
			float heightStep = (lastHeight - firstHeight) / (count > 1 ? count - 1 : 1);
			Marble ball = (Marble) objectList.get(0);
			float startX = margin + areaX;
			float targetX = offset + startX;
			float targetY = firstHeight + areaY;
			float firstTime = setupPathFromXY(ball, startX, this.slotYOffset, targetX, targetY);
			for (int i = 1; i < count; i++)
			{
				targetX += spacing;
				targetY += heightStep;
				startX += spacing;
				Marble follower = (Marble) objectList.get(i + 0);
				// A follower with a longer flight than the first ball gets a negative delay and
				// launches on the next advance.
				follower.timer = firstTime - setupPathFromXY(follower, startX, this.slotYOffset, targetX, targetY);
			}
		}
	}
}
