package screen;

import app.engine.GameContext;
import app.engine.RenderContext;
import com.teltera.game.GameScreen;
import com.teltera.game.TelteRaActivity;

/**
 * Pause (77): shows the paused game frozen. It reports itself paused, so the frame loop neither
 * updates it nor ticks the shared clock.
 */
public final class PauseScreen extends GameScreen implements ParentScreen {
    private GameScreen next;

    public PauseScreen(TelteRaActivity activity) {
        super(activity.getGameWorld(), 77);
    }

    public void setNextScreen(GameScreen next) {
        this.next = next;
    }

    @Override
    public GameScreen parent() {
        return next;
    }

    public void activate() {
        paused = true;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
    }

    @Override
    public void update(GameContext world) {
    }

    @Override
    public void draw(RenderContext drawer) {
        if (next != null) {
            next.draw(drawer);
        }
    }
}
