/*
 * Forwards a dialog click to DialogController.onSelectionConfirmed with the counter and the three
 * integers captured at construction, so every click passes the same values.
 */
package ads.internal;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class SelectionClickListener implements DialogInterface.OnClickListener {
    public final DialogController owner;
    public final AtomicInteger counter;
    public final int group;
    public final int start;
    public final int end;

    /**
     * The counter is held by reference, not copied, so the controller sees whatever value it holds
     * at click time.
     */
    public SelectionClickListener(DialogController owner, AtomicInteger counter, int group, int start, int end) {
        this.owner = owner;
        this.counter = counter;
        this.group = group;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        // Arguments go out in field order group, start, end. The selected index is not passed.
        owner.onSelectionConfirmed(counter, group, start, end);
    }
}
