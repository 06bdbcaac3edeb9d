package app.engine;

import app.bela.SpriteFrame;

/**
 * Built from a frame and drawn exactly as Sprite2 draws it.
 */
public final class Marker2 extends Sprite2 {
    public float remaining = 10F;

    public Marker2(SpriteFrame region) {
        super(region);
    }

    @Override
    public final void draw(RenderContext renderCtx) {
        super.draw(renderCtx);
    }
}
