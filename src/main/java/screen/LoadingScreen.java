package screen;

import android.content.res.Resources;

import app.engine.GameContext;
import app.engine.RenderContext;
import com.teltera.game.GameScreen;
import com.teltera.game.TelteRaActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loading (78): after the GL surface is made again, uploads the atlas's textures into the new
 * context a slice per frame, then hands back to the screen it covers. Like pause it is never
 * updated, so the shared clock stands still meanwhile.
 */
public final class LoadingScreen extends GameScreen implements ParentScreen {
    private final ScreenListener listener;
    private GameScreen next;
    private GL10 gl;

    public LoadingScreen(TelteRaActivity activity) {
        super(activity.getGameWorld(), 78);
        listener = activity;
        paused = true;
    }

    public void setNextScreen(GameScreen next) {
        this.next = next;
    }

    @Override
    public GameScreen parent() {
        return next;
    }

    /**
     * Starts the reload: the old texture names are gone with the old context.
     */
    public void load(GL10 gl, Resources resources) {
        this.gl = gl;
        gameWorld.stage.reloadTextures(gl);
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
        if (gameWorld.stage.uploadWithinBudget(gl)) {
            listener.returnTo(next);
        }
    }
}
