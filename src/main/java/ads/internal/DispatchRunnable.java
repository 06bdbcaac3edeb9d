/*
 * Runnable that calls one no-argument method on its target, chosen by an integer type: types 0 to
 * 6 drive a DialogController and any other value persists AdsSettings.
 */
package ads.internal;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target's class must match the type: type 3 casts it to DialogController and calls
        // open, while type 7 or -1 casts it to AdsSettings, so a mismatch throws
        // ClassCastException when run.
        switch (type) {
            case 0:
                ((DialogController) target).start();
                return;
            case 1:
                ((DialogController) target).stop();
                return;
            case 2:
                ((DialogController) target).refresh();
                return;
            case 3:
                ((DialogController) target).open();
                return;
            case 4:
                ((DialogController) target).close();
                return;
            case 5:
                ((DialogController) target).update();
                return;
            case 6:
                ((DialogController) target).reset();
                return;
            default:
                ((AdsSettings) target).persist();
                return;
        }
    }
}
