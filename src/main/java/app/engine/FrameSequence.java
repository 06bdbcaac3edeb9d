/*
 * Holds a float frame table with its duration and speed, and starts scale at the first table value
 * with speed 1.
 */
package app.engine;

import app.bela.SpriteFrame;

public final class FrameSequence extends Sprite2
{
  public float[] frames;
  public int frameCount;
  public float frameDuration;
  public float speed = 1.0F;

  public FrameSequence(SpriteFrame paramTextureRegion, float[] paramArrayOfFloat, float paramFloat)
  {
    super(paramTextureRegion);
    this.frames = paramArrayOfFloat;
    this.frameCount = paramArrayOfFloat.length;
    this.frameDuration = paramFloat;
    resetFrames();
  }

  public final void resetFrames()
  {
    // An empty frames array fails here, and so also in the constructor.
    this.scale = this.frames[0];
    this.speed = 1.0F;
  }
}
