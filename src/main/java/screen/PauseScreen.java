/*
 * Covers the game while paused and reuses the covered screen's own drawing.
 */
package screen;

import app.engine.RenderContext;
import com.teltera.game.TelteRaActivity;

/**
 * Pause (77): shows the paused game frozen.
 */
public final class PauseScreen extends CoverScreen {

    public PauseScreen(TelteRaActivity activity) {
        super(activity, 77);
    }

    public void activate() {
        paused = true;
    }

    @Override
    public void draw(RenderContext drawer) {
        // Nothing is drawn until setNextScreen has supplied a screen.
        if (next != null) {
            next.draw(drawer);
        }
    }
}
