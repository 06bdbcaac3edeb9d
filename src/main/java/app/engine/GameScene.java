package app.engine;

import app.bela.SpriteFrame;
import app.display.Layout;
import app.scene.Projectile;
import com.teltera.game.PuzzleScene;

/**
 * Puzzle scene that also updates and draws a fading sprite built from frame 154.
 */
public final class GameScene extends PuzzleScene {

    /** Fading sprite, positioned from the screen size and frames 157 and 154. */
    private FallingFruit fruit;

    /**
     * Places the sprite left of and above the panel. With Layout.width 800 and a frame 157 width
     * of 240, panelX = 385, panelWidth = 220 and fruitOX = 385 − 22 + 10 = 373. fruitX then
     * subtracts the width of frame 154.
     */
    public GameScene(GameContext gl) {
        super(gl);

        SpriteFrame cut1 = this.context.stage.getFrame(157);
        float panelX = Layout.width / 2 - 10f - 5f;
        float panelY = Layout.height / 2 - cut1.height - 5f;
        float panelWidth = cut1.width - 20f;
        float fruitOX = panelX - panelWidth / 10f + 10f;
        SpriteFrame kni1 = this.context.stage.getFrame(154);
        float fruitX = fruitOX - kni1.width;
        float fruitY = panelY + 3f - kni1.height;
        fruit = new FallingFruit(kni1);
        fruit.setOffset(0f, 0f);
        fruit.x = fruitX;
        fruit.y = fruitY;
    }

    @Override
    protected final void updateDrop() {
        if (touchEnabled) {
            if (holdingBox.isEmpty()) {
                listener.onBoxEmpty(this);
            } else {
                if (!holdingBox.isFull()) {
                    SpriteUtils.resetSprite(fruit);
                }
                holdingBox.advance();
            }
            touchEnabled = false;
        } else if (clock.getElapsedTime() > reloadTimeframe && holdingBox.isEmpty()) {
            listener.onBoxEmpty(this);
            // Long.MAX_VALUE makes the timed check fire once. Only onAttach arms it again, 400 ms
            // ahead.
            reloadTimeframe = Long.MAX_VALUE;
        }
    }

    @Override
    public final void onAttach(Sprite3 sprite, Projectile items) {
        fxManager.attach(sprite, items);
        scoreManager.emit(sprite, items);
        sprite.gravity = -2.2f;
        if (!holdingBox.canAccept(sprite.layer)) {
            SpriteUtils.resetSprite(fruit);
        }
        if (holdingBox.isEmpty()) {
            // Check again 400 ms from now.
            reloadTimeframe = clock.getElapsedTime() + 400L;
        }
    }

    @Override
    public final void draw(RenderContext gl) {
        super.draw(gl);
        // visible becomes true when the fade ends, so the sprite is drawn only until then.
        if (fruit != null && !fruit.visible) {
            fruit.draw(gl);
        }
    }

    @Override
    public final void update(GameContext n) {
        super.update(n);
        fruit.update(n);
    }

    @Override
    public final void prepare() {
        super.prepare();
        SpriteUtils.resetSprite(fruit);
    }

}
