/*
 * Draws one background from atlas frame 123 at world height, with its width scaled to keep the
 * frame's proportions but never narrower than the world; a frame 50 wide and 100 high, at height
 * 800, gets width 400.
 */
package app.scene;

import app.bela.SpriteFrame;
import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.Sprite2;
import app.engine.Widget;
import app.display.Layout;

public final class HudLayer extends Widget {
    private Sprite2 background = null;

    public HudLayer(GameContext gctx) {
        super(gctx);
        SpriteFrame f = atlas.getFrame(123);
        float width = (Layout.worldHeight / f.height) * f.width;
        this.background = new Sprite2(f, width < Layout.worldWidth ? Layout.worldWidth : width, Layout.worldHeight);
    }

    public final void draw(RenderContext rctx) {
        this.background.draw(rctx);
    }
}
