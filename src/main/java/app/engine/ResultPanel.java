/*
 * Draws the panel and its children under one translate to (x, y), so the label, digits and badge
 * are placed relative to the panel. setCount only updates the digit strip, and draw picks the
 * label by kind on each call.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

/**
 * The result panel: the round's count under a "scores" or, for the task mode (kind 79), a "stages"
 * label, with the new-best badge.
 */
public final class ResultPanel {
    public float x = 0.0F;
    public float y = 0.0F;
    private final Sprite2 panel;
    private final Sprite2 scores;
    private final Sprite2 stages;
    private final Sprite2 newBest;
    private final TileStrip digits;

    public ResultPanel(SpriteAssets atlas) {
        panel = new Sprite2(atlas, 124);
        scores = new Sprite2(atlas, 147);
        stages = new Sprite2(atlas, 150);
        newBest = new Sprite2(atlas, 135);
        scores.y = stages.y = 40.0F;
        // The badge sits 20 units short of half the panel's width.
        newBest.x = panel.width / 2.0F - 20.0F;
        newBest.y = 40.0F;
        // Up to ten digits overlapping by one unit; the -0.5 fractions centre the number on the
        // panel's origin.
        digits = new TileStrip(atlas.getFrame(138), -1.0F, 10);
        digits.setOffset(-0.5F, -0.5F);
    }

    public void setCount(int count) {
        digits.setValue(count);
    }

    /**
     * newBest shows the badge.
     */
    public void draw(RenderContext renderCtx, boolean newBest, int kind) {
        GL10 gl = renderCtx.gl;
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        panel.draw(renderCtx);
        (kind == 79 ? stages : scores).draw(renderCtx);
        digits.draw(renderCtx);
        if (newBest) {
            this.newBest.draw(renderCtx);
        }
        gl.glPopMatrix();
    }
}
