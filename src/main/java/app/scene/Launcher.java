/*
 * Runs an arm sprite through a cycle of states: 3 idle, 0 fade in, 1 travel, 2 fade out. update
 * adds delta steps to a clock, and each time the clock passes the period it calls fire. fire
 * starts a shot only from idle: it places the arm half an arm length behind the origin and sets
 * its velocity. halt and resume both force idle, and draw skips the arm while idle.
 */
package app.scene;

import app.engine.ArmSprite;
import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.Widget;

/**
 * Fires and resets the stage's launch arm based on battle state.
 */
public final class Launcher extends Widget
{
	protected boolean halted = false;
	
	public float originX = 0;
	public float originY = -100;
	
	protected ArmSprite arm = null;
	public float shotTime = 0;
	public float maxTime = 0;
	
	public float armLength = 0;
	public float speed = 0;
	public float velX = 0;
	public float velY = 0;
	public int state = 3;
	public float clock = 0;
	public float period = 300;
	
	private float step = 0;
	
	public Launcher(GameContext asset)
	{
		super(asset);
		
		arm = new ArmSprite(asset.atlas);
		arm.shift(5 - arm.getExtent());
		
		maxTime = 15;
		armLength = 150;
		period = 200;
		speed = 10;
		
		// About one seventh, so each fade takes about seven updates.
		step = 0.1428571428571f;
		
		shotTime = 0;
		state = 3;
	}
	
	public final void halt()
	{
		// While halted is true, update returns at once.
		halted = true;
		state = 3;
	}
	
	public final void draw(RenderContext rc)
	{
		if(state != 3)
			arm.draw(rc);
	}
	
	/**
	 * The period is taken off the clock before fire, because a shot fire starts resets the clock
	 * to 0.
	 */
	public final void update(GameContext asset)
	{
		if(halted)
			return;
		
		float timeSlice = asset.getDeltaSteps();
		clock += timeSlice;
		
		// fire() does nothing unless the state is idle. A shot it starts sets the clock to 0, so
		// the period is taken off first.
		if(clock > period)
		{
			clock -= period;
			fire();
		}
		
		switch(state)
		{
			case 0: // fade in
			{
				float val = this.arm.alpha;
				if(val >= 1)
					break;
				
				val += step;
				if(val < 1)
				{
					arm.alpha = val;
					break;
				}
				
				val = 1;
				arm.alpha = val;
				state = 1;
			}
			break;
			
			// The last step is clamped so total travel time is maxTime. Example: shotTime 14 with
			// a slice of 3 moves only 1 step and moves on to fade out. With speed 10 and maxTime
			// 15 the arm covers 150, which is armLength.
			case 1: // travel
			{
				float total = timeSlice + shotTime;
				if(total > maxTime)
				{
					timeSlice = maxTime - shotTime;
					state = 2;
				}
				else
					shotTime = total;
				
				arm.x += this.velX*timeSlice;
				arm.y += this.velY*timeSlice;
			}
			break;
			
			// Alpha drops by step each update until it would go below 0; then it is set to 0 and
			// the arm goes idle.
			case 2: // fade out
			{
				float val = arm.alpha;
				val -= step;
				
				if(val < 0)
				{
					val = 0;
					arm.alpha = val;

					state = 3;
					break;
				}
					
				arm.alpha = val;
			}
		}
	}
	
	public final void resume()
	{
		halted = false;
		state = 3;
	}
	
	/**
	 * Locked on this so two callers cannot both start a shot from idle.
	 */
	public final void fire()
	{
		synchronized(this)
		{
			if(state != 3)
				return;
			
			float angle = 3.2463124f;
			
			float cosine = (float) Math.cos(angle);
			float sine = (float) Math.sin(angle);
			
			// The arm starts half an arm length behind the origin, against its velocity. After
			// travelling speed·maxTime it ends half a length past the origin.
			float dx = -armLength * cosine / 2;
			float dy = -armLength * sine / 2;

			arm.x = originX + dx;
			arm.y = originY + dy;
			velX = speed * cosine;
			velY = speed * sine;
			arm.scale = 1;
			arm.phase = 1;
			arm.alpha = 0;
			
			shotTime = 0;
			clock = 0;
			state = 0;
		}
	}
}
