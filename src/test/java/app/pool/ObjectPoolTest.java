/*
 * Checks that ObjectPool hands a released item back on the next acquire, and that releasing the
 * same item twice throws IllegalArgumentException.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectPoolTest {

    static class Item extends PoolItem {
        int resets;

        /**
         * Counts onReset calls so the test can see how often the pool resets an item.
         */
        @Override
        public void onReset() {
            resets++;
        }
    }

    @Test
    public void releasedItemsAreReusedAndReleasedOnce() {
        ObjectPool pool = new ObjectPool(1) {
            @Override
            protected Object createItem() {
                return new Item();
            }
        };
        Item first = (Item) pool.acquire();
        first.release();
        Item again = (Item) pool.acquire();
        assertSame(first, again);
        // One release and two acquires end with two resets, so onReset runs on two of those three
        // steps.
        assertEquals(2, again.resets);
        again.release();
        try {
            again.release();
            fail("a second release must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
