/*
 * A base for screens laid over another GameScreen. It holds the covered screen in next, returns it
 * from parent(), and leaves prepare, release and update empty, so subclasses supply only draw.
 */
package screen;

import app.engine.GameContext;
import com.teltera.game.GameScreen;
import com.teltera.game.TelteRaActivity;

/**
 * A screen over another one, which it returns to. It reports itself paused, so the frame loop
 * neither updates it nor ticks the shared clock.
 */
abstract class CoverScreen extends GameScreen implements ParentScreen {
    /**
     * next is null until setNextScreen is called, and parent returns it as it is.
     */
    protected GameScreen next;

    CoverScreen(TelteRaActivity activity, int stateId) {
        super(activity.getGameWorld(), stateId);
        paused = true;
    }

    public void setNextScreen(GameScreen next) {
        this.next = next;
    }

    @Override
    public GameScreen parent() {
        return next;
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
}
