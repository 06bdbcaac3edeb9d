/*
 * Draws the bomb that Sprite3.render skips. update runs a spark clock, and render draws the
 * turning body and then the looping spark, both under one translation to the bomb's position.
 */
package app.engine;

import app.bela.ModelEntry;
import app.matrix.MatrixStack;

import javax.microedition.khronos.opengles.GL10;

/**
 * The bomb. Its model entry is marked isBomb, which Sprite3.render skips, so this draws it: the
 * body turning like any fruit, with the spark animation burning on its fuse.
 */
public final class BombSprite extends Sprite3 {
    private final Sprite spark;
    private float sparkTime = 0.0F;

    public BombSprite(Sprite spark) {
        this.spark = spark;
    }

    @Override
    public void update(float step) {
        super.update(step);
        sparkTime += step * spark.frameDuration;
    }

    @Override
    public void render(RenderContext renderCtx, MatrixStack matrixStack) {
        // With drawFront false, nothing is drawn: neither the body nor the spark.
        if (!drawFront) {
            return;
        }
        GL10 gl = renderCtx.gl;
        ModelEntry entry = animation;
        float size = entry.speedFactor * scale2;
        gl.glPushMatrix();
        gl.glTranslatef(getX(), getY(), 0.0F);
        gl.glPushMatrix();
        gl.glRotatef(angle2, (float) rotationAxis.x, (float) rotationAxis.y, (float) rotationAxis.z);
        gl.glScalef(size, size, size);
        drawMesh(entry.textureIndex, entry.body, renderCtx);
        // The inner matrix is popped before the spark is drawn, so the spark stays upright and
        // unscaled while the outer matrix still places it relative to the bomb.
        gl.glPopMatrix();
        // The timer wraps through the frames. sparkTime 7.5 with 4 frames truncates to 7 and shows
        // frame 3.
        spark.setFrame((int) sparkTime % spark.frameCount);
        spark.x = 0.0F;
        spark.y = entry.scale;
        spark.draw(renderCtx);
        gl.glPopMatrix();
    }
}
