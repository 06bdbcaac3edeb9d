/*
 * Keeps a fixed array of Sprite2 frames and an index into it; update advances the index from
 * elapsed steps, and draw renders only the current frame under the node's transform.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

/**
 * A frame animation: one Sprite2 per frame, shown in turn at frameDuration frames per time unit.
 * Once the last frame has had its time, update sets visible, which the owners read as finished.
 */
public class Sprite extends Node {
    public Sprite2[] frames;
    public int frameCount;
    public int currentIndex = 0;
    public float frameDuration = 1.0F;
    public float frameTime = 0.0F;

    public Sprite(SpriteAssets atlas, int[] frameIndices) {
        reset(atlas, frameIndices);
    }

    public Sprite(Sprite2[] frames) {
        this.frames = frames;
        frameCount = frames.length;
    }

    public final void reset(SpriteAssets atlas, int[] frameIndices) {
        frames = new Sprite2[frameIndices.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Sprite2(atlas, frameIndices[i]);
        }
        frameCount = frames.length;
        setFrame(0);
    }

    public final void setFrame(int index) {
        currentIndex = index;
        frameTime = 0.0F;
    }

    public void update(GameContext context) {
        // frameDuration scales the step count, so 0.5 with one step per call advances a frame
        // every second call; the while loop lets one long step skip several frames.
        frameTime += context.getDeltaSteps() * frameDuration;
        while (frameTime >= 1.0F) {
            frameTime -= 1.0F;
            if (currentIndex + 1 < frameCount) {
                currentIndex++;
            } else {
                // The index stays on the last frame once the end is reached.
                visible = true;
            }
        }
    }

    public final void draw(RenderContext renderCtx) {
        drawFrame(renderCtx);
    }

    public void drawFrame(RenderContext renderCtx) {
        GL10 gl = renderCtx.gl;
        // Push and pop keep the translate, the rotation about z and the scale from leaking into
        // later draws.
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        if (rotation != 0.0F) {
            gl.glRotatef(rotation, 0.0F, 0.0F, 1.0F);
        }
        if (scale != 1.0F) {
            gl.glScalef(scale, scale, scale);
        }
        frames[currentIndex].draw(renderCtx);
        gl.glPopMatrix();
    }
}
