/*
 * A Sprite2 from frame 129 whose draw enlarges it by up to 40 percent, in proportion to speed over
 * timer, and then restores the base scale.
 */
package app.engine;

/**
 * The fruit icon before the score. Each scoring hit loads speed with timer; while speed counts down
 * the icon swells, largest right after the hit.
 */
public final class GaugeSprite extends Sprite2 {
    public float speed = 0.0F;
    public float timer = 4.0F;

    public GaugeSprite(SpriteAssets atlas) {
        super(atlas, 129);
    }

    /**
     * Ends any swell.
     */
    public void refresh() {
        speed = 0.0F;
    }

    @Override
    public void draw(RenderContext renderCtx) {
        float base = scale;
        if (speed > 0.0F) {
            // With timer 4, speed 2 draws at 1.2 times the base scale and speed 4 at 1.4 times.
            scale = base * (1.0F + 0.4F * speed / timer);
        }
        super.draw(renderCtx);
        // Restoring the base scale keeps the swell from compounding across frames.
        scale = base;
    }
}
