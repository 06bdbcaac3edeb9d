/*
 * Defers a call on a DialogController with a captured n71 value, choosing the target method by the
 * type fixed at construction.
 */
package ads.internal;

import com.google.android.gms.internal.ads.n71;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final DialogController owner;
    public final n71 data;

    public CallbackRunnable(DialogController owner, n71 value, int type) {
        this.type = type;
        this.owner = owner;
        this.data = value;
    }

    @Override
    public final void run() {
        // Only type 0 reaches handle; every other value, including negatives, goes to
        // handleDeferred.
        switch (type) {
            case 0:
                owner.handle(data);
                return;
            default:
                owner.handleDeferred(data);
                return;
        }
    }
}
