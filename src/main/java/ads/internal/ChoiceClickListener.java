package ads.internal;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * The dialog controller.
     */
    public final DialogController owner;
    /**
     * Forwarded unchanged and in this order to onChoiceClick.
     */
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final int fifth;

    /**
     * The constructor for this dialog's button callback listener.
     *
     * @param owner The dialog controller.
     */
    public ChoiceClickListener(DialogController owner, int first, int second, int third, int fourth, int fifth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The callback-enabled listener invoked when a choice dialog button is
     * clicked.
     *
     * @param dialog An unused input.
     * @param which The selected option index.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The five constructor values are passed first, followed by the clicked button or item
        // index.
        owner.onChoiceClick(first, second, third, fourth, fifth, which);
    }
}
