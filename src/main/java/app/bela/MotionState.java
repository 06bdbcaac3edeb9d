/*
 * Extends PoolItem with a 2D position and velocity behind final accessors; subclasses can also
 * reach x and y directly as protected fields. onReset stays abstract, so each subclass decides
 * what a reacquired item clears.
 */
package app.bela;

import app.pool.PoolItem;

public abstract class MotionState extends PoolItem{
   protected float x = 0.0F;
   protected float y = 0.0F;
   private float velocityX = 0.0F;
   private float velocityY = 0.0F;

   /**
    * x and y are the position, velocityX and velocityY its change per frame step.
    */
   public final void setVelocityX(float value) {
      this.velocityX = value;
   }

   public final float getVelocityX() {
      return this.velocityX;
   }

   public final void setVelocityY(float value) {
      this.velocityY = value;
   }

   public final float getVelocityY() {
      return this.velocityY;
   }

   public final void setX(float value) {
      this.x = value;
   }

   public final float getX() {
      return this.x;
   }

   public final void setY(float value) {
      this.y = value;
   }

   public final float getY() {
      return this.y;
   }
}
