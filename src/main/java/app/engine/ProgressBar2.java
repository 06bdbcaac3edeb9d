package app.engine;

/**
 * The progress bar. This is a collection of two sprites, that
 * represents a progress bar.
 */

public class ProgressBar2 extends Node {

    public int mode = 2;

    public float rotation = 0.0f; // In degrees

    public float zoom = 1.0f;

    public float delay = 0;

    public float depth = 0;

    public Sprite3 animation = null;

    public float pivotX;

    public float pivotY;

    public Sprite2 background;
    public Sprite2 foreground;
    public boolean paused = false;
    public int count;

    public ProgressBar2(int count,SpriteAssets atlas, int back, int foreBar) {
        this.count = count;
        background = new Sprite2(atlas, back);
        foreground = new Sprite2(atlas, foreBar);
    }

    /**
     * Moves the foreground to the given height and sets the rotation.
     */
    public void setLevel( float heigth, float rotation) {
        // Only y carries the level, and x is pinned to 0.
        foreground.x = 0.0f;
        foreground.y = heigth;
        this.rotation = rotation;
    }

    public void render(RenderContext ctx) {
        // Returns before the push, so the matrix stack stays balanced when the bar is disabled.
        if (!visible) {
            return;
        }
        var gl = ctx.gl;

        // The push and the pop keep the translate, scale and rotation local to this bar.
        gl.glPushMatrix();
        gl.glTranslatef(x,y,0);

        if (scale != 1.0f) {
            gl.glScalef(scale, scale, scale);
        }

        if (rotation != 0.0f) {
            // Rotates about the z axis, in degrees, after scaling.
            gl.glRotatef(rotation, 0, 0, 1);
        }

        gl.glTranslatef(0.0f, 0.0f, 0.0f);

        foreground.draw(ctx);
        gl.glPopMatrix();
    }

    /**
     * Sets the mode to 1.
     */
    public void resetState() {
        mode = 1;
    }

    public final void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
        // Setting the pivot also sets depth to -2.2.
        depth = -2.2f;
    }
}
