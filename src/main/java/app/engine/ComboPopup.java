/*
 * Extends Sprite2 only by adding a public remaining field that starts at 10. The draw override
 * calls Sprite2's draw and adds nothing.
 */
package app.engine;

import app.bela.SpriteFrame;

/**
 * A combo label: built from a frame and drawn exactly as Sprite2 draws it, for its remaining time.
 */
public final class ComboPopup extends Sprite2 {
    public float remaining = 10F;

    public ComboPopup(SpriteFrame region) {
        super(region);
    }

    @Override
    public final void draw(RenderContext renderCtx) {
        super.draw(renderCtx);
    }
}
