/*
 * Dialog click listener whose behavior is set by type: it either records the clicked index or
 * cancels a controller.
 */
package ads.internal;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public ClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        // Type 0 requires target to be an AtomicInteger and stores the clicked index there; any
        // other type requires a DialogController, or the cast throws ClassCastException.
        switch (type) {
            case 0:
                ((AtomicInteger) target).set(selectedIndex);
                return;
            default:
                ((DialogController) target).cancel();
                return;
        }
    }
}
