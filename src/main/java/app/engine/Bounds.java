/*
 * Box, angle and dirty flag that a sprite's updateBounds writes.
 */
package app.engine;

public final class Bounds
{
  public float minX = 0.0F;
  public float maxX = 0.0F;
  public float minY = 0.0F;
  public float maxY = 0.0F;
  public float angle;
  public volatile boolean dirty = true;
}
