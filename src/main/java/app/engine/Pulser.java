/*
 * A badge built on ProgressBar2 that draws its foreground, optionally rotated, and an inner sprite
 * that bobs vertically. update moves position between 0 and limit by speedFactor per delta step
 * and reflects any overshoot at either end. render raises the inner sprite by that position.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

public final class Pulser extends ProgressBar2 {

	private float position = 0.0F;
	private float limit = 4.0F;
	private float speedFactor = 0.66F;
	private boolean movingUp = true;
	private final Sprite2 inner;

	public Pulser(SpriteAssets spriteAtlas) {
		super(19, spriteAtlas, 115, 133);

		inner = new Sprite2(spriteAtlas, 134);
		inner.offsetX = -4.0F;
		inner.offsetY = 0.0F;
		inner.x = 22.0F;
		inner.y = 22.0F;
		inner.scale = 0.7F;
	}
	
	@Override
	public final void setLevel(float level, float v) {
        // Ignores both arguments and always passes the same fixed pair to the parent.
        super.setLevel(-32.0F, 20.0F);
    }

	@Override
	public final void render(RenderContext renderCtx) {
        if (!visible)
            return;
        GL10 gl = renderCtx.gl;
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F); 
        // Scale applies to both parts. Rotation applies only to the foreground, because the inner
        // sprite is drawn after the inner matrix is popped.
        float scale = this.scale;
        if (scale != 1.0F) {
            gl.glScalef(scale, scale, scale);
        }
        gl.glPushMatrix();
        float angle = this.rotation;
        if (angle != 0.0F) {
            gl.glRotatef(angle, 0.0F, 0.0F, 1.0F);
        }

        gl.glTranslatef(0.0F, 0.0F, 0.0F);
        // The foreground is drawn rotated by angle inside the scaled frame, and the NEW badge bobs
        // above it by position.
        foreground.draw(renderCtx);
        gl.glPopMatrix();
        gl.glTranslatef(0.0F, position, 0.0F);
        inner.draw(renderCtx);
        gl.glPopMatrix();
    }

	@Override
	public final void resetState() {
        // Sets only the mode, so the bob position and direction carry on unchanged.
        mode = 1;
    }

	public final void update(GameContext stage) {
        if (movingUp) {
            // With position 3.8, two delta steps and speed 0.66, the next value is 5.12. It is
            // reflected to 4 + 4 - 5.12 = 2.88, and the direction flips.
            float nextPosition = position + stage.getDeltaSteps() * speedFactor;
            if (nextPosition > limit) {
                // bounce back from the upper limit
                nextPosition = limit + limit - nextPosition;
                movingUp = false;
            }
            position = nextPosition;
        } else {
            float nextPosition = position - stage.getDeltaSteps() * speedFactor;
            if (nextPosition < 0.0F) {
                nextPosition = -nextPosition;
                movingUp = true;
            }

            position = nextPosition;
        }
    }
}
