package app.bela;

import app.pool.PoolItem;

public abstract class MotionState extends PoolItem{
   private float x = 0.0F;
   private float y = 0.0F;
   private float angle = 0.0F;
   private float scale = 0.0F;

   /**
    * setX and getY share the angle field, and setAngle writes the field getScale reads. x and y
    * are reached only through the offset accessors.
    */
   public final void setX(float value) {
      this.angle = value;
   }

   public final float getY() {
      return this.angle;
   }

   public final void setAngle(float value) {
      this.scale = value;
   }

   public final float getScale() {
      return this.scale;
   }

   public final void setXOffset(float value) {
      this.x = value;
   }

   public final float getXOffset() {
      return this.x;
   }

   public final void setYOffset(float value) {
      this.y = value;
   }

   public final float getYOffset() {
      return this.y;
   }
}
