/*
 * Extends the puzzle scene with a hint sprite built from frame 154. The hint is reset when
 * onAttach finds that leftColumn.release returns false, or when a pending swap finds the column
 * neither empty nor full. It is drawn until it finishes. updateDrop launches the dispenser when
 * the left column is empty, either on a pending swap or once the delay armed by onAttach has
 * passed.
 */
package app.engine;

import app.bela.SpriteFrame;
import app.display.Layout;
import app.scene.Projectile;
import com.teltera.game.PuzzleScene;

/**
 * Puzzle scene that also updates and draws a fading sprite built from frame 154.
 */
public final class BeginnerPuzzleScene extends PuzzleScene {

    /** Fading sprite, positioned from the screen size and frames 157 and 154. */
    private FallingFruit fruit;

    /**
     * Places the sprite left of and above the panel. With Layout.designWidth 800 and a frame 157 width
     * of 240, panelX = 385, panelWidth = 220 and fruitOX = 385 − 22 + 10 = 373. fruitX then
     * subtracts the width of frame 154.
     */
    public BeginnerPuzzleScene(GameContext gl) {
        super(gl);

        SpriteFrame cut1 = this.gameWorld.atlas.getFrame(157);
        // Layout.designWidth / 2 is integer division done before the float subtractions, so an odd
        // width loses half a unit.
        float panelX = Layout.designWidth / 2 - 10f - 5f;
        float panelY = Layout.designHeight / 2 - cut1.height - 5f;
        float panelWidth = cut1.width - 20f;
        float fruitOX = panelX - panelWidth / 10f + 10f;
        SpriteFrame kni1 = this.gameWorld.atlas.getFrame(154);
        float fruitX = fruitOX - kni1.width;
        float fruitY = panelY + 3f - kni1.height;
        fruit = new FallingFruit(kni1);
        fruit.setOffset(0f, 0f);
        fruit.x = fruitX;
        fruit.y = fruitY;
    }

    @Override
    protected final void updateDrop() {
        if (pendingSwap) {
            if (leftColumn.isEmpty()) {
                dispenser.launch(this);
            } else {
                // Only a partly filled column brings the hint back. A full column is reset without
                // showing it.
                if (!leftColumn.isFull()) {
                    BeginnerRunnerScreen.resetSprite(fruit);
                }
                leftColumn.reset();
            }
            pendingSwap = false;
        } else if (clock.getElapsed() > nextDropTime && leftColumn.isEmpty()) {
            dispenser.launch(this);
            // Long.MAX_VALUE makes the timed check fire once. Only onAttach arms it again, 400 ms
            // ahead.
            nextDropTime = Long.MAX_VALUE;
        }
    }

    @Override
    public final void onAttach(Sprite3 sprite, Projectile items) {
        effects.spawn(sprite, items);
        particles.emit(sprite, items);
        sprite.gravity = -2.2f;
        // A false release brings the hint back. The effects and particles for the attach have
        // already been spawned above either way.
        if (!leftColumn.release(sprite.layer)) {
            BeginnerRunnerScreen.resetSprite(fruit);
        }
        if (leftColumn.isEmpty()) {
            // Check again 400 ms from now.
            nextDropTime = clock.getElapsed() + 400L;
        }
    }

    @Override
    public final void draw(RenderContext gl) {
        super.draw(gl);
        // finished is set when the fade ends, so the sprite is drawn only until then.
        if (fruit != null && !fruit.finished) {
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
        // Every prepare shows the hint again from its starting state.
        BeginnerRunnerScreen.resetSprite(fruit);
    }

}
