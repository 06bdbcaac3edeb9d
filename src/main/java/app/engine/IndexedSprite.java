/*
 * Draws a strip of up to five tiles chosen by index and keeps a tally of which index values are
 * still owed. load copies the indices, maps each through LevelTables.shuffleOrder into slots for
 * the tile geometry, and counts each value. release spends one count per call; isFull, isEmpty and
 * reset read the tally or rebuild it from the stored indices.
 */
package app.engine;

import app.bela.SpriteFrame;
import javax.microedition.khronos.opengles.GL10;

public final class IndexedSprite extends TileStrip
{
  public int[] slots;
  public int count;
  private int[] indices = new int[5];
  private int[] counts = new int[10];
  private int capacity;
  private int remaining;
  private int pending;
  public float yOffset = 0.0F;

  public IndexedSprite(SpriteFrame paramTextureRegion, float paramFloat) {
    super(paramTextureRegion, paramFloat, 5);
    this.slots = new int[5];
  }

  @Override
  public final void draw(RenderContext paramRenderContext)
  {
    GL10 localGL10 = paramRenderContext.gl;
    paramRenderContext.bindRegion(this.region);
    localGL10.glPushMatrix();
    localGL10.glTranslatef(this.x, this.y, 0.0F);
    if (this.scale != 1.0F) {
      localGL10.glScalef(this.scale, this.scale, this.scale);
    }
    // The offset is applied after the scale, so it is measured in scaled units.
    localGL10.glTranslatef(this.offsetX, this.offsetY, 0.0F);
    localGL10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
    localGL10.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
    localGL10.glDrawElements(GL10.GL_TRIANGLES, this.vertexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    localGL10.glPopMatrix();
  }

  /**
   * paramInt1 must be at most 5, the size of indices and slots, and each value must lie in 0..9 to
   * index counts.
   */
  public final void load(int paramInt1, int[] paramArrayOfInt, int paramInt2)
  {
    this.count = paramInt2;
    System.arraycopy(paramArrayOfInt, 0, this.indices, 0, paramInt1);
    this.capacity = paramInt1;
    this.remaining = paramInt1;
    this.pending = 0;
    for (int i = 0; i < this.counts.length; i++)
      this.counts[i] = 0;
    for (int i = 0; i < paramInt1; i++) {
      int j = paramArrayOfInt[(i + 0)];
      this.slots[i] = LevelTables.shuffleOrder[j];
      this.counts[j] += 1;
    }
    fill(0, this.slots, paramInt1);
    setOffset(this.originX, this.originY);
  }

  public final void drawLowered(RenderContext paramRenderContext)
  {
    GL10 localGL10 = paramRenderContext.gl;
    paramRenderContext.bindRegion(this.region);
    localGL10.glPushMatrix();
    // Same as draw, but lifted by yOffset before the scale.
    localGL10.glTranslatef(this.x, this.y + this.yOffset, 0.0F);
    if (this.scale != 1.0F) {
      localGL10.glScalef(this.scale, this.scale, this.scale);
    }
    localGL10.glTranslatef(this.offsetX, this.offsetY, 0.0F);
    localGL10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
    localGL10.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
    localGL10.glDrawElements(GL10.GL_TRIANGLES, this.vertexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
    localGL10.glPopMatrix();
  }

  /**
   * For example, after load(3, {2, 2, 7}, n), release(2) twice returns true and drops remaining to
   * 1; a third release(2) drives counts[2] to -1, adds to pending and returns false.
   */
  public final boolean release(int paramInt)
  {
    this.counts[paramInt] -= 1;
    if (!(this.counts[paramInt] < 0)) {
      this.remaining -= 1;
      return true;
    }
    this.pending += 1;
    return false;
  }

  public final int getCapacity() {
    return this.capacity;
  }

  public final int[] getIndices() {
    return this.indices;
  }

  public final boolean isFull() {
    return (this.remaining == this.capacity) && (this.pending == 0);
  }

  public final boolean isEmpty() {
    return (this.remaining == 0) && (this.pending == 0);
  }

  public final void reset() {
    // Skipped when nothing was released or mismatched, since the tally then already matches the
    // stored indices.
    if ((this.pending > 0) || (this.remaining < this.capacity)) {
      for (int i = 0; i < this.counts.length; i++)
        this.counts[i] = 0;
      for (int i = 0; i < this.capacity; i++) {
        int j = this.indices[i];
        this.counts[j] += 1;
      }
      this.remaining = this.capacity;
      this.pending = 0;
    }
  }
}
