package ads.internal;

import android.content.DialogInterface;

/**
 * Cancelling the dialog runs the same owner.cancel as a ClickListener with a non-zero type.
 */
public final class CancelClickListener implements DialogInterface.OnCancelListener {
    /**
     * The dialog controller.
     */
    public final DialogController owner;

    /**
     * The constructor for this dialog's cancel operation callback listener.
     *
     * @param owner The dialog controller.
     */
    public CancelClickListener(DialogController owner) {
        this.owner = owner;
    }

    /**
     * The callback-enabled listener invoked when the dialog is cancelled.
     *
     * @param dialog An unused input.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.cancel();
    }
}
