package ads.internal;

import android.content.DialogInterface;

/**
 * On click, hands the owner the message fixed at construction. The pressed button and the dialog
 * are ignored.
 */
public final class MessageClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog controller.
     */
    public final DialogController owner;
    /**
     * The dialog message.
     */
    public final String message;

    /**
     * The constructor for this dialog's button callback listener.
     *
     * @param owner The dialog controller.
     * @param message The dialog message.
     */
    public MessageClickListener(DialogController owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    /**
     * The callback-enabled listener invoked when the dialog button is
     * clicked.
     *
     * @param dialog An unused input.
     * @param which An unused input.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.onMessageClick(message);
    }
}
