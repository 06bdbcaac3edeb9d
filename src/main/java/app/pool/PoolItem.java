/*
 * Base for pooled objects; each starts unowned and marked recycled until a pool hands it out.
 */
package app.pool;

public abstract class PoolItem {
   ObjectPool owner;
   boolean recycled = true;

   public abstract void onReset();

   public final void release() {
      if (this.owner != null) {
         this.owner.release(this);
      } else {
         throw new IllegalStateException("Item already recycled!");
      }
   }
}
