package screen;

import com.teltera.game.GameScreen;

/**
 * Takes control back from a screen of this package.
 */
public interface ScreenListener {
    /**
     * Makes next the current screen again as it was left, without preparing it anew.
     */
    void returnTo(GameScreen next);
}
