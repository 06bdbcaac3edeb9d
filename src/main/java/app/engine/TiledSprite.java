/*
 * draw calls the Sprite2 draw once per tile, stepping x by one frame width, inside a translate by
 * scroll, then restores x so the field keeps the belt's left end.
 */
package app.engine;

import app.bela.SpriteFrame;

import javax.microedition.khronos.opengles.GL10;

/**
 * A belt of tiles copies of one frame side by side, moved along x by scroll.
 */
public final class TiledSprite extends Sprite2 {
    public float scroll = 0.0F;
    private final int tiles;

    public TiledSprite(SpriteFrame frame, int tiles) {
        super(frame);
        this.tiles = tiles;
        // Runs after tiles is set so the belt-wide offset uses the tile count; with width 100 and
        // three tiles, fx -1 gives -300.
        setOffset(0.0F, 0.0F);
    }

    /**
     * The offset is a fraction of the whole belt: (-1, 0) puts its right end at x.
     */
    @Override
    public void setOffset(float fx, float fy) {
        offsetX = fx * width * tiles;
        offsetY = fy * height;
    }

    @Override
    public void draw(RenderContext renderCtx) {
        GL10 gl = renderCtx.gl;
        float left = x;
        gl.glPushMatrix();
        gl.glTranslatef(scroll, 0.0F, 0.0F);
        for (int i = 0; i < tiles; i++) {
            super.draw(renderCtx);
            x += width;
        }
        gl.glPopMatrix();
        x = left;
    }
}
