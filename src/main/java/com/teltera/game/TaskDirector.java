/*
 * Runs task mode's stage progression: launch picks a column size and random fruit colors from the
 * stage and has PuzzleScene drop them, and every third launch after the first moves up a stage.
 * update, called each frame, watches the field for waves that pass while the left column still
 * holds fruit and sets the scene's state to 4 after too many. launch and cancel both clear the
 * wave tracking, so a wave already in flight at launch is never counted. draw shows a label
 * followed by the stage number.
 */
package com.teltera.game;

import java.util.Random;

import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.Sprite2;
import app.engine.TileStrip;

/**
 * The task mode's director. A stage asks for three columns of fruit to cut, each loaded into
 * PuzzleScene's preview column by launch; clearing a stage's last column moves up a stage. A column
 * whose waves pass six times without it being cleared ends the round.
 */
public final class TaskDirector {
    private static final int COLUMNS = 3;
    private static final int MISSES = 5;

    public float x = 0.0F;
    public float y = 0.0F;

    private final Sprite2 label;
    private final TileStrip number;
    private final Random random = new Random();
    private int level;
    private int column;
    private int misses;
    private boolean launched;
    private boolean seenEmpty;
    private boolean busy;

    public TaskDirector(GameContext world) {
        label = new Sprite2(world.atlas, 149);
        label.setOffset(0.0F, -1.0F);
        number = new TileStrip(world.atlas.getFrame(156), -1.0F, 3);
        number.setOffset(0.0F, -1.0F);
    }

    /**
     * Back to the first stage.
     */
    public void reset() {
        // Together with launched = false, this makes the next launch a plain startFall that does
        // not advance column.
        level = 0;
        column = 0;
        misses = 0;
        launched = false;
        cancel();
    }

    public void attach(PuzzleScene scene) {
        // Shows the stage counted from 1, so level 0 reads 1.
        number.setValue(level + 1);
    }

    /**
     * Loads the next column, sized by the stage: the stage's first column comes with the level-up
     * banner, the others slide in plainly.
     */
    public void launch(PuzzleScene scene) {
        // One more fruit every two stages, capped at 5: level 0 gives 2, level 3 gives 3, level 6
        // or more gives 5. It uses level as it is before this call may raise it.
        int size = Math.min(2 + level / 2, 5);
        int[] colors = new int[size];
        for (int i = 0; i < size; i++) {
            colors[i] = random.nextInt(10);
        }
        misses = 0;
        cancel();
        // The first launch after reset only sets launched, because && skips the increment. From
        // then on the third increment wraps: launches 2, 3 and 4 of a fresh round bring column to
        // 1, 2 and then 3, which resets it to 0 and makes level 1.
        if (launched && ++column == COLUMNS) {
            column = 0;
            level++;
            number.setValue(level + 1);
            scene.startFinalDrop(colors, size, level);
        } else {
            scene.startFall(size, colors, level);
        }
        launched = true;
    }

    /**
     * Counts a miss each time the field runs empty after a wave while the column still waits.
     */
    public void update(PuzzleScene scene) {
        boolean fieldBusy = scene.timerBar.getVisibleCount() > 0 || scene.track.getLaunchQueueSize() > 0;
        if (fieldBusy) {
            // busy becomes true only if the field was seen empty since the last cancel, so only a
            // wave that starts from an empty field counts.
            busy = seenEmpty;
            return;
        }
        // misses grows only when a counted wave has ended and the left column still holds fruit.
        // The sixth such miss (6 > 5) ends the round.
        if (busy && !scene.leftColumn.isEmpty() && ++misses > MISSES) {
            scene.state = 4;
        }
        busy = false;
        seenEmpty = true;
    }

    /**
     * Forgets the wave in flight; the next one counts afresh.
     */
    public void cancel() {
        busy = false;
        seenEmpty = false;
    }

    /**
     * Which way PuzzleScene builds its waves, 0 to 9, harder with each stage.
     */
    public int getMode() {
        return Math.min(level, 9);
    }

    /**
     * The misses on the current column; at 5 the waves give just the column's fruit.
     */
    public int getMisses() {
        return misses;
    }

    /**
     * The stage reached, counted from 0.
     */
    public int getLevel() {
        return level;
    }

    public void draw(RenderContext renderCtx) {
        label.x = x;
        label.y = y;
        label.draw(renderCtx);
        // The number sits 4 units to the right of the label's width.
        number.x = x + label.width + 4.0F;
        number.y = y;
        number.draw(renderCtx);
    }
}
