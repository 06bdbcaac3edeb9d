package ads.internal;

import android.content.DialogInterface;

/**
 * Holds no state, so the single shared instance can serve any dialog.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * A single instance to use
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    /**
     * This guaranteed no-op callback ignores the user's dialog choice.
     *
     * @param ignoredDialog An ignored input.
     * @param ignoredOption An ignored input.
     */
    @Override
    public final void onClick(DialogInterface ignoredDialog, int ignoredOption) {
    }
}
