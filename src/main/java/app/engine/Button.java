/*
 * An atlas-backed sprite with a fixed frame and a public depth.
 */
package app.engine;

public final class Button extends Sprite2 {

    public float depth = 0.0F;

    public Button(SpriteAssets spriteAtlas) {
        super(spriteAtlas, 122);
    }

}
