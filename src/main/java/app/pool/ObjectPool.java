/*
 * Hands out reusable PoolItems from a stack, creating one when the stack is empty, and takes them
 * back through PoolItem.release. acquire, release and fillPool lock the pool, and the owner and
 * recycled flags guard returns. activeCount counts items handed out but not yet returned, and
 * subclasses supply createItem.
 */
package app.pool;

import android.util.Log;

import java.util.Stack;

public abstract class ObjectPool {
   private int activeCount;
   private final Stack available;
   private final int minSize;

   public ObjectPool(int initialSize) {
      this.minSize = 1;
      this.available = new Stack();
      if (initialSize > 0) {
         this.fillPool(initialSize);
      }
   }

   /**
    * Pushes count new items owned by this pool. A subclass whose createItem reads its own fields
    * passes 0 to the constructor and fills once they are set; zero or a negative count pushes none.
    */
   protected final void fillPool(int count) {
      synchronized (this) {
         Stack items = this.available;
         while (--count >= 0) {
            PoolItem item = (PoolItem) this.createItem();
            item.owner = this;
            items.push(item);
         }
      }
   }

   /**
    * A count below zero is only logged; the item is still pushed.
    */
   private void recycleItem(Object item) {
      synchronized (this) {
         if (item == null) {
            throw new IllegalArgumentException("Cannot recycle null item!");
         }
         ((PoolItem) item).recycled = true;
         this.available.push(item);
         if (--this.activeCount < 0) {
            Log.e("GenericPool", "More items recycled than obtained!");
         }
      }
   }

   /**
    * Rejects an item with no owner, one from another pool, or one already returned, in that order,
    * each with IllegalArgumentException.
    */
   final void release(PoolItem item) {
      synchronized (this) {
         ObjectPool owner = item.owner;
         if (owner == null) {
            throw new IllegalArgumentException("PoolItem not assigned to a pool!");
         }
         if (this != owner) {
            throw new IllegalArgumentException("PoolItem from another pool!");
         }
         if (item.recycled) {
            throw new IllegalArgumentException("PoolItem already recycled!");
         }
         this.recycleItem(item);
      }
   }

   public final Object acquire() {
      Object item;
      synchronized (this) {
         // minSize is always 1, so an empty stack yields one freshly created item that is handed
         // out without being pushed.
         if (this.available.size() <= 0) {
            int growth = this.minSize;
            if (growth == 1) {
               PoolItem created = (PoolItem) this.createItem();
               item = created;
               created.owner = this;
            } else {
               this.fillPool(growth);
               item = this.available.pop();
            }
         } else {
            item = this.available.pop();
         }
         PoolItem poolItem = (PoolItem) item;
         poolItem.recycled = false;
         // onReset runs on every handout, new or reused, before the item is returned.
         poolItem.onReset();
         this.activeCount++;
      }
      return item;
   }

   protected abstract Object createItem();
}
