/*
 * load must run first, to keep the GL handle and start the reload. After that, each draw advances
 * the upload until the atlas reports that it is done.
 */
package screen;

import android.content.res.Resources;

import app.engine.RenderContext;
import com.teltera.game.TelteRaActivity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loading (78): after the GL surface is made again, uploads the atlas's textures into the new
 * context a slice per frame, then hands back to the screen it covers.
 */
public final class LoadingScreen extends CoverScreen {
    private final ScreenListener listener;
    private GL10 gl;

    public LoadingScreen(TelteRaActivity activity) {
        super(activity, 78);
        listener = activity;
    }

    /**
     * Starts the reload: the old texture names are gone with the old context.
     */
    public void load(GL10 gl, Resources resources) {
        this.gl = gl;
        gameWorld.atlas.reloadTextures(gl);
    }

    @Override
    public void draw(RenderContext drawer) {
        // Each frame does one budgeted slice. When the call returns true, the listener, which is
        // the activity, restores the covered screen.
        if (gameWorld.atlas.uploadWithinBudget(gl)) {
            listener.returnTo(next);
        }
    }
}
