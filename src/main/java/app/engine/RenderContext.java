/*
 * Carries the per-frame GL handle and forwards texture binds to the atlas, so sprites bind through
 * it instead of holding the GL object themselves. The public gl field must be assigned before
 * bindTexture, bindRegion or beginFrame run, since each uses it as it stands. bindGl sets the
 * shared GL state, and beginFrame applies any pending screen shake.
 */
package app.engine;

import app.bela.SpriteFrame;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * What a frame draws with: the GL context and the atlas whose textures the sprites bind.
 */
public final class RenderContext {
    public GL10 gl;
    private final SpriteAssets atlas;
    private final Random random = new Random();
    /**
     * Frames of shake left; beginFrame counts it down by one per call.
     */
    private int shake = 0;

    public RenderContext(SpriteAssets atlas) {
        this.atlas = atlas;
    }

    /**
     * Sets the GL state that the sprites rely on: vertex and texture-coordinate arrays, texturing,
     * and blending for textures and glColor4f tints with premultiplied alpha.
     */
    public void bindGl(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Binds the texture of an atlas frame, by its index.
     */
    public void bindTexture(int frameIndex) {
        atlas.bindFrame(frameIndex, gl);
    }

    public void bindRegion(SpriteFrame frame) {
        atlas.bindSprite(frame, gl);
    }

    /**
     * Shakes the screen for the given number of frames; 0 stops it.
     */
    public void setShake(int frames) {
        shake = frames;
    }

    /**
     * Starts a frame's drawing: while a shake lasts, the whole scene is moved a few units at random.
     */
    public void beginFrame(GameContext context) {
        if (shake > 0) {
            shake--;
            // Each offset lies in [-4, 4): nextFloat gives [0, 1), times 8 minus 4, and the
            // translate multiplies into the current matrix.
            gl.glTranslatef(random.nextFloat() * 8.0F - 4.0F, random.nextFloat() * 8.0F - 4.0F, 0.0F);
        }
    }
}
