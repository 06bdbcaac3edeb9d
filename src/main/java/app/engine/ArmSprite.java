/*
 * A Sprite2 built from frame 99 and turned 90 degrees at construction, so its height runs along
 * its travel. getExtent and shift both work along that rotated axis.
 */
package app.engine;

/**
 * The blade streak that the menus' Launcher sends across the screen. It lies along its travel,
 * which is almost straight to the left.
 */
public final class ArmSprite extends Sprite2 {
    public int phase = 0;

    public ArmSprite(SpriteAssets atlas) {
        super(atlas, 99);
        rotation = 90.0F;
    }

    /**
     * The streak's length.
     */
    public float getExtent() {
        return height;
    }

    /**
     * Moves the streak along its length.
     */
    public void shift(float distance) {
        offsetY += distance;
    }
}
