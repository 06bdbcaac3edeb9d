/*
 * Declares the callbacks that dialog listeners and runnables invoke. The interface holds no state
 * and fixes no call order, so any ordering between start, stop, open and close is left to
 * implementations.
 */
package ads.internal;

import com.google.android.gms.internal.ads.n71;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the ad SDK's dialogs do when the listeners and runnables of this package fire.
 */
public interface DialogController {
    void handle(n71 data);

    void handleDeferred(n71 data);

    void cancel();

    void onChoiceClick(int first, int second, int third, int fourth, int fifth, int which);

    void onMessageClick(String message);

    void onSelectionConfirmed(AtomicInteger counter, int group, int start, int end);

    void start();

    void stop();

    void refresh();

    void open();

    void close();

    void update();

    void reset();
}
