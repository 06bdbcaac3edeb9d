package app.engine;

import app.bela.SpriteFrame;
import javax.microedition.khronos.opengles.GL10;

/**
 * Sprite that waits for {@code timer} to run out and then changes its alpha by
 * {@code speed} per unit of frame time until the alpha reaches zero.
 */
public final class FallingFruit extends Sprite2 {

    /** Time left before the alpha starts changing. */
    public float timer = 0f;
    /** Alpha change per unit of frame time. */
    public float speed = 0f;
    /** {@code 0} = waiting for timer, {@code 1} = fading, {@code 2} = finished. */
    public int phase = 0;

    public FallingFruit(SpriteAssets frames, int index) {
        super(frames, index);
    }

    /**
     * Transforms apply as translate, rotate, scale, then offset, so offsetX and offsetY are
     * measured in the rotated and scaled frame.
     */
    @Override
    public final void draw(RenderContext context) {
        flush();
        GL10 gl = context.gl;
        context.bindRegion(region);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0f);
        float rotation = this.rotation;
        if (rotation != 0f) {
            gl.glRotatef(rotation, 0f, 0f, 1f);
        }
        float scale = this.scale;
        if (scale != 1f) {
            gl.glScalef(scale, scale, scale);
        }
        gl.glTranslatef(offsetX, offsetY, 0f);
        float alpha = this.alpha;
        // All four channels get alpha. The colour is reset to opaque white afterwards so later
        // draws are not tinted.
        if (alpha != 1f) {
            gl.glColor4f(alpha, alpha, alpha, alpha);
        }
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
        if (alpha != 1f) {
            gl.glColor4f(1f, 1f, 1f, 1f);
        }
        gl.glPopMatrix();
    }

    /**
     * Phase 0 counts timer down, and on the frame it expires the first alpha step is already
     * applied with that frame's delta. Only a negative speed brings alpha down to zero. There it
     * is clamped to 0 and finished is set.
     */
    public final void update(GameContext context) {
        float delta = context.getDeltaSteps();
        int phase = this.phase;
        if (phase != 0) {
            if (phase != 1) {
                return;
            }
            float alpha = this.alpha;
            float next = delta * speed + alpha;
            if (!(next <= 0f)) {
                this.alpha = next;
                return;
            }
            finished = true;
            this.phase = 2;
        } else {
            if ((timer -= delta) > 0f) {
                return;
            }
            this.phase = 1;
            float alpha = this.alpha;
            float next = delta * speed + alpha;
            timer = 0f;
            if (!(next <= 0f)) {
                this.alpha = next;
                return;
            }
            finished = true;
        }
        this.alpha = 0f;
    }

    public FallingFruit(SpriteFrame f) {
        super(f);
    }

}
