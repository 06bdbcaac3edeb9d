/*
 * Draws an untextured, vertex-coloured quad of a given size whose visibility depends on a clamped
 * opacity, and draws nothing at zero opacity. The constructor writes four RGBA corners into a
 * 16-float colour buffer. draw translates to x/y, modulates the colour by opacity and draws the
 * six quad indices. It then restores texturing and, if it changed the colour, the colour too.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

import app.util.BufferUtil;

public final class FadeSprite extends Sprite2 {

    float[] colorArray;
    public float red = 0.0F;
    public float green = 0.0F;
    public float blue = 0.0F;
    public float opacity = 0.0F;

    public FadeSprite(float w, float h) {
        super();
        width = w;
        height = h;
        colorArray = new float[16];
        for (int i = 0; i < colorArray.length; i += 4) {
            colorArray[i + 0] = red;
            colorArray[i + 1] = green;
            colorArray[i + 2] = blue;
            colorArray[i + 3] = 1.0F;
        }

        colorBuffer = BufferUtil.allocateFloatBuffer(16);
        colorBuffer.put(colorArray);
        colorBuffer.position(0);
        red = 1.0F;
        green = 1.0F;
        blue = 1.0F;
        opacity = 0.0F;
    }

    @Override
    public final void draw(RenderContext renderCtx) {
        // Pending vertex changes are flushed even when the early return below skips drawing.
        flush();
        float currentAlpha = opacity;
        if (currentAlpha <= 0.0F)
            return;

        GL10 gl = renderCtx.gl;

        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        boolean tinted;

        if (currentAlpha != 1.0F) {
            // At opacity 0.5 the current colour becomes (0.5, 0.5, 0.5, 0.5). The tinted flag
            // makes the end of draw restore opaque white.
            gl.glColor4f(currentAlpha, currentAlpha, currentAlpha, currentAlpha);
            tinted = true;
        } else {
            tinted = false;
        }

        // Texturing is switched off only for this quad and switched back on afterwards, so later
        // textured draws are unaffected.
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glPushMatrix();
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        // The index buffer's capacity is used as the count, which covers the six quad indices
        // written by Sprite2.
        gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glPopMatrix();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        if (tinted) {
            gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }

        gl.glPopMatrix();
    }

    /**
     * Clamps into [0, 1]. For example, 1.3 becomes 1 and -0.2 becomes 0, which makes draw return
     * early.
     */
    public final void setAlpha(float val) {
        if (val > 1.0F)
            opacity = 1.0F;
        else if (val < 0.0F)
            opacity = 0.0F;
        else
            opacity = val;
    }
}
