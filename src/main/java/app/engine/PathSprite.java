/*
 * An animation sprite that picks frames through an index table and applies a per-entry (x, y)
 * scale pair on top of the uniform scale. drawFrame takes the entry at currentIndex, looks up its
 * quad and draws it translated, rotated and scaled.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

public final class PathSprite extends Sprite {

    public boolean looping = false;
    protected int[] frameIndices;
    protected float[] frameScales;
    public float baseScale;
    public float stretch;

    public PathSprite(Sprite2[] frames, int[] indices, float[] scales) {
        super(frames);
        frameIndices = indices;
        frameScales = scales;
        // The animation steps through the frame entries, not the two frames.
        frameCount = indices.length;
    }

    @Override
    public final void drawFrame(RenderContext renderCtx) {
        final int baseIndex = 0;
        GL10 gl = renderCtx.gl;
        int currentIdx = currentIndex;
        int frameIndex = currentIdx + baseIndex;
        Quad frame = frames[frameIndices[frameIndex]];
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        float rotation = this.rotation;
        if (rotation != 0.0F) {
            gl.glRotatef(rotation, 0.0F, 0.0F, 1.0F);
        }

        float scale = this.scale;
        // Scales are stored in pairs, so entry 3 reads frameScales[6] and [7]. frameScales
        // therefore needs twice as many values as indices, and z uses the uniform scale only.
        int scaleIndex = frameIndex << 1;
        float scaleX = scale * frameScales[scaleIndex];
        float scaleY = scale * frameScales[scaleIndex + 1];
        gl.glScalef(scaleX, scaleY, scale);
        frame.draw(renderCtx);
        gl.glPopMatrix();
    }
}
