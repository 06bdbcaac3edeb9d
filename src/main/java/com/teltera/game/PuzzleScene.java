/*
 * Runs a gameplay round around a preview column of marble colors. In state 0 it waits for the
 * field to go idle, builds the next sequence from the left column's colors in the shared tempSeq
 * buffer, lays it out with one of six track layouts and settles it into the track. Touch releases
 * and each build set pendingSwap, which updateDrop consumes every frame. startFall and
 * startFinalDrop load the right column and enter states 6 and 7, where the columns slide until
 * they trade places. State 4 plays the progress animation before sending message 140.
 */
package com.teltera.game;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import app.engine.Sprite2;
import app.engine.Sprite3;
import app.engine.FrameSequence;
import app.engine.IndexedSprite;
import app.engine.RenderContext;
import app.engine.LevelTables;
import app.engine.GameContext;

import app.scene.Projectile;

import app.bela.SpriteFrame;

import app.marble.Marble;

import app.util.ObjectList;

import app.engine.TiledSprite;

import app.display.Layout;

/**
 * Standard gameplay scene with two preview columns, the dispenser and the state flow between
 * normal play, column slides and the bonus sequence.
 */
public class PuzzleScene extends GameScene {

    /**
     * Launched by updateDrop when the left column is empty; its mode and miss count decide which
     * sequence state 0 builds.
     */
    protected TaskDirector dispenser;

    protected FrameSequence bonusBar;

    /**
     * While bonusCount is above zero, each build in state 0 has probability bonusChance of being a
     * short random bonus sequence instead; startFinalDrop sets both to zero.
     */
    protected int bonusCount;

    protected float bonusChance;

    /**
     * Scratch buffer shared by all sequence builders. It holds the column's colors plus up to two
     * added ones, so a column with more than 14 colors would overflow it.
     */
    private int[] tempSeq = new int[16];

    /**
     * idleStart -1 means state 0 is waiting for the timer bar and launch queue to empty; it then
     * sets idleDeadline 400 clock units later and builds the next sequence once the clock passes
     * it. A deadline of 0 builds on the next state-0 frame, and Long.MAX_VALUE waits for the idle
     * check.
     */
    protected long idleDeadline = 0, idleStart = 0;

    /**
     * Delta steps counted in state 7 after the bonus bar animation ends; the swap waits until this
     * exceeds 40.
     */
    private float dropTimer;

    /**
     * Last mode read from the dispenser; it picks the sequence builder in state 0.
     */
    protected int mode = 0;

    /**
     * Clock time after which updateDrop may launch the dispenser for an empty column. onAttach
     * sets it 400 ahead when the column empties, and a launch sets Long.MAX_VALUE so the launch
     * fires once.
     */
    protected long nextDropTime;

    /**
     * Request consumed by updateDrop; it is set by touch releases, by each state-0 build and by
     * each column swap.
     */
    protected boolean pendingSwap;

    /**
     * spawnX and spawnY are the corner passed to every layout call; pairOffset is both the
     * vertical gap between the two columns and the distance a slide moves them.
     */
    private float spawnX, spawnY, pairOffset, columnX, columnY, clipX, clipY;

    /**
     * leftColumn holds the colors new sequences are built from and is released marble by marble in
     * onAttach; rightColumn is loaded by startFall or startFinalDrop and swapped in after a slide.
     */
    protected IndexedSprite leftColumn, rightColumn;

    private TiledSprite indicator;

    /**
     * Clip box as x, y, width and height, scaled to pixels for glScissor in the constructor and
     * again in prepare.
     */
    public float[] clipRect;

    private int scissorX, scissorY, scissorW, scissorH;

    private Sprite2 frame;

    /**
     * Creates the standard gameplay scene and wires together the dispenser and HUD displays.
     */
    public PuzzleScene(GameContext app) {

        super(app, 79);

        bonusBar = new FrameSequence(app.atlas.getFrame(155), LevelTables.scaleCurve, 0.6f);

        SpriteFrame frame = null;

        spawnX = -Layout.designWidth / 2;

        spawnY = -Layout.designHeight / 2;

        frame = gameWorld.atlas.getFrame(157);

        SpriteFrame fseq = gameWorld.atlas.getFrame(148);

        SpriteFrame frameIco = gameWorld.atlas.getFrame(113);

        clipX = Layout.designWidth / 2 - 5f;

        clipY = Layout.designHeight / 2 - frame.height - 5f;

        float step = (frame.width - 20f) / 5f;

        float colHeight = frameIco.height;

        float offSeq = (colHeight - fseq.height) / 2f, offSeq2 = step - fseq.width / 10f;

        // The right column is placed pairOffset from columnY, so a slide to a yOffset of
        // -pairOffset brings it level with columnY.
        pairOffset = colHeight - offSeq;

        (leftColumn = new IndexedSprite(fseq, offSeq2)).setOffset(-1f, 0);

        columnX = -0.5f * offSeq2 - 10;

        leftColumn.y = columnY = offSeq;

        leftColumn.x = columnX;

        (rightColumn = new IndexedSprite(fseq, offSeq2)).setOffset(-1f, 0);

        rightColumn.x = columnX;

        rightColumn.y = columnY + pairOffset;

        clipRect = new float[4];

        clipRect[0] = Layout.designWidth - frame.width - 5f + 8f;

        clipRect[1] = Layout.designHeight - frame.height - 5f;

        clipRect[2] = frame.width - 16f;

        clipRect[3] = frame.height;

        // Scissor values are the clip box times the uniform Layout.scale; prepare replaces them
        // with separate x and y screen-to-design ratios when Layout.isReady().
        scissorX = Math.round(clipRect[0] * Layout.scale);

        scissorY = Math.round(clipRect[1] * Layout.scale);

        scissorW = Math.round(clipRect[2] * Layout.scale);

        scissorH = Math.round(clipRect[3] * Layout.scale);

        this.frame = new Sprite2(frame);

        this.frame.setOffset(-1f, 0);

        // One tile more than the whole number of icons that fit in the inner width. Example: an
        // inner width of 100 and an icon width of 30 give 3 + 1 = 4 tiles, covering the 10-unit
        // remainder.
        indicator = new TiledSprite(frameIco, (int) ((frame.width - 16f) / frameIco.width) + 1);

        indicator.setOffset(-1f, 0);

        indicator.x = -8f;

        indicator.y = 0;

        // The dispenser sits 5 units inside the left edge and the maximum-y edge, and is reset
        // before first use.
        dispenser = new TaskDirector(gameWorld);

        dispenser.x = -Layout.designWidth / 2 + 5;

        dispenser.y = Layout.designHeight / 2 - 5;

        dispenser.reset();

    }

    /**
     * Places the pieces using one of the first three layouts for short sequences,
     * otherwise one of the last three.
     */
    private void placeRandomPiece(ObjectList pieces) {

        // Lists of fewer than 5 pieces use layout types 0 to 2, longer ones 3 to 5, each with
        // equal chance.
        int size = pieces.size();

        placeByType(pieces, size, size < 5 ? random.nextInt(3) :

                random.nextInt(3) + 3);
    }

    /**
     * Inserts a value at a random slot of fixed length array.
     */
    private void insertSorted(int len, int[] arr, int content) {

        if (len == 0) {

            arr[0] = content;

            return;
        }

        // idx runs from 0 to len - 1, so the new value lands before an existing element and never
        // after the last one; arr needs room for len + 1 values. Example: len 3 and idx 1 turn
        // [A,B,C] into [A,x,B,C].
        int idx = random.nextInt(len);

        System.arraycopy(arr, idx, arr, idx + 1, len - idx);

        arr[idx] = content;
    }

    /**
     * Updates the shared layers and the track.
     */
    private void updateSprites(GameContext app) {

        // Unlike updateLayers, this advances the track and only syncs scoreboard visibility; no
        // speed step or score update happens here.
        controller.update(app);

        effects.update(app);

        track.advance(app);

        timerBar.update(app);

        particles.update(app);

        scoreboard.syncVisibility(app);
    }

    /**
     * Slides both preview columns until the second column has taken the place of the first.
     */
    private boolean slideColumns(GameContext app) {

        float tmp;

        boolean finishedStep = false;

        // Both columns share one yOffset, which drops by 6 per delta step and is clamped at
        // -pairOffset. Example: with pairOffset 60 and one step per frame, frame 10 reaches -60
        // without clamping, because -60 is not below -60; frame 11 clamps and returns true. Once
        // clamped, every later call returns true.
        if ((tmp = leftColumn.yOffset - app.getDeltaSteps() * 6f) < -pairOffset) {

            rightColumn.yOffset = leftColumn.yOffset = -pairOffset;

            finishedStep = true;
        }
        else {

            rightColumn.yOffset = leftColumn.yOffset = tmp;
        }

        return finishedStep;
    }

    /**
     * Builds the next sequence from the current colors plus one random color.
     */
    private void buildNextSequence() {

        int[] colors;

        int colorCount, itemCount;

        ObjectList pieces;

        colors = leftColumn.getIndices();

        colorCount = leftColumn.getCapacity();

        // One random color is then inserted at a random slot, giving colorCount + 1 marbles.
        System.arraycopy(colors, 0, tempSeq, 0, colorCount);

        appendRandom(colorCount, 1);

        pieces = createSequence(tempSeq, itemCount = colorCount + 1);

        int size = pieces.size();

        // nextInt(9) maps 6, 7 and 8 to layouts 3, 4 and 5 (1 in 9 each), and halves 0 to 5 into
        // layouts 0, 1 and 2 (2 in 9 each).
        int dropVariant = random.nextInt(9);

        if (dropVariant > 5) {

            dropVariant -= 3;
        }
        else {

            dropVariant /= 2;
        }

        placeByType(pieces, size, dropVariant);

        track.settleAll(pieces);
    }

    /**
     * Builds an alternate sequence from the current colors, moving the first two to random slots.
     */
    private void buildAltSequence() {

        ObjectList pieces;

        int[] colors;

        int colorCount, itemCount, idx;

        colors = leftColumn.getIndices();

        colorCount = leftColumn.getCapacity();

        // With 4 or more colors the first two are moved: the rest are copied to the front, then
        // each of the first two is inserted at a random slot. Example: A B C D becomes C D, then
        // perhaps C A D, then C A B D, before a random color is added.
        if (colorCount >= 4) {

            System.arraycopy(colors, 2, tempSeq, 0, itemCount = colorCount - 2);

            idx = 0;

            while (idx < 2) {

                insertSorted(itemCount, tempSeq, colors[idx++]);

                itemCount++;
            }
        }
        else {

            System.arraycopy(colors, 0, tempSeq, 0, colorCount);

        }

        appendRandom(colorCount, 1);

        pieces = createSequence(tempSeq, itemCount = colorCount + 1);

        placeRandomBlocks(pieces);

        track.settleAll(pieces);
    }

    /**
     * Creates a list of marbles using {@code colors}.
     */
    private ObjectList createSequence(int[] colors, int count) {

        // Assumes spawnPlain returns at least count marbles; each one gets its color in model,
        // index for index.
        ObjectList result = track.spawnPlain(count);

        int idx = 0;

        while (idx < count) {

            ((Marble) result.get(idx)).model = colors[idx++];
        }

        return result;
    }

    /**
     * Inserts random colors at random slots of the temporary buffer.
     */
    private void appendRandom(int len, int amount) {

        int count = 0;

        while (count < amount) {

            // Each insertion widens the filled length by one, so a second color can land between
            // earlier ones or next to the one just inserted.
            insertSorted(len, tempSeq, track.randomColor());

            count++;

            len++;
        }
    }

    /**
     * Places the pieces using a layout chosen from the sequence length.
     */
    private void placeRandomBlocks(ObjectList pieces) {

        int size = pieces.size();

        // Under 3 pieces, any of the six layouts; 3 to 5 pieces, a coin flip between 0 to 2 and 3
        // to 5; 6 or more, always 3 to 5.
        placeByType(pieces, size,

                size < 3 ? random.nextInt(6) :

                        size < 6 && random.nextFloat() < 0.5f ? random.nextInt(3) :

                                random.nextInt(3) + 3);
    }

    /**
     * Applies a layout strategy to the provided pieces.
     */
    private void placeByType(ObjectList pieces, int size, int dropType) {

        // A dropType outside 0 to 5 calls no layout.
        switch (dropType) {

            case 5:

                track.layoutPair(pieces, size, spawnX, spawnY, Layout.designWidth, Layout.designHeight);

                break;

            case 4:

                track.layoutGrouped(pieces, size, spawnX, spawnY, Layout.designWidth, Layout.designHeight);

                break;

            case 3:

                track.layoutArc(pieces, size, spawnX, spawnY, Layout.designWidth, Layout.designHeight);

                break;

            case 2:

                track.layoutFanned(pieces, size, spawnX, spawnY, Layout.designWidth, Layout.designHeight);

                break;

            case 1:

                track.layoutSpread(pieces, size, spawnX, spawnY, Layout.designWidth, Layout.designHeight);

                break;

            case 0:

                track.layoutDescending(pieces, size, spawnX, spawnY, Layout.designWidth, Layout.designHeight);
        }
    }

    /**
     * Handles a pending swap request or the timed dispenser launch.
     */
    protected void updateDrop() {

        // A pending request launches the dispenser if the left column is empty and otherwise
        // resets the column. Either way the request is cleared, and the timed launch below is not
        // checked in the same call.
        if (pendingSwap) {

            if (leftColumn.isEmpty()) {

                dispenser.launch(this);
            }
            else {

                leftColumn.reset();
            }

            pendingSwap = false;
        }
        else if (clock.getElapsed() > nextDropTime && leftColumn.isEmpty()) {

            // Long.MAX_VALUE stops this timed launch from repeating until onAttach schedules
            // another.
            dispenser.launch(this);

            nextDropTime = Long.MAX_VALUE;
        }
    }

    /**
     * Final and empty, so this scene never gets the base class's dots or combo score.
     */
    @Override
    public final void onPointAdded(int comboCount, float x, float y) {

    }

    @Override
    public void onAttach(Sprite3 physicsBody, Projectile projectile) {

        // Unlike the base version, no score is added and the scoreboard is not touched.
        effects.spawn(physicsBody, projectile);

        particles.emit(physicsBody, projectile);

        physicsBody.gravity = -2.2f;

        // Each attached body releases its layer from the left column; emptying the column
        // schedules a dispenser launch 400 clock units later.
        leftColumn.release(physicsBody.layer);

        if (leftColumn.isEmpty()) {

            nextDropTime = clock.getElapsed() + 400L;
        }
    }

    @Override
    public final void handleTouch(float x, float y, int type) {

        super.handleTouch(x, y, type);

        // Any release or cancel anywhere requests a swap, in addition to the base class's corner
        // gesture.
        if (type == MotionEvent.ACTION_UP || type == MotionEvent.ACTION_CANCEL) {

            pendingSwap = true;
        }
    }

    @Override
    public void draw(RenderContext renderContext) {

        backdrop.draw(renderContext);

        effects.draw(renderContext);

        dispenser.draw(renderContext);

        // The panel is translated and scissor-clipped so that columns sliding past its edges are
        // cut off; the push and pop pair keeps the translation away from later layers.
        GL10 gl = renderContext.gl;

        gl.glPushMatrix();

        gl.glTranslatef(clipX, clipY, 0);

        gl.glEnable(GL10.GL_SCISSOR_TEST);

        gl.glScissor(scissorX, scissorY, scissorW, scissorH);

        indicator.draw(renderContext);

        // During slides both columns are drawn, otherwise only the left one.
        if (state == 6 || state == 7) {

            rightColumn.drawLowered(renderContext);

            leftColumn.drawLowered(renderContext);
        }
        else {

            leftColumn.draw(renderContext);
        }

        // Scissoring is switched off before the frame is drawn, so the frame border is not
        // clipped.
        gl.glDisable(GL10.GL_SCISSOR_TEST);

        frame.draw(renderContext);

        gl.glPopMatrix();

        if (state == 7) {

            bonusBar.draw(renderContext);
        }

        timerBar.draw(renderContext);

        particles.draw(renderContext);

        controller.draw(renderContext);

        // drawCover is used here where the base class calls scoreboard.draw.
        scoreboard.drawCover(renderContext);

        // progressBar shows in states 4 and 5, and bonusBar only in state 7.
        if (state == 4 || state == 5) {

            progressBar.draw(renderContext);
        }
    }

    @Override
    public void update(GameContext app) {

        long time;

        float delta;

        // State 7 is the final-drop slide with the bonus bar, 6 a plain slide, 0 normal play and 4
        // the progress animation. Any other state, including the 5 set by advanceProgress, does no
        // update here.
        switch (state) {

            case 7:

                updateSprites(app);

                boolean finishedStep = slideColumns(app), finished = false;

                // bonusBar.speed is its frame position; once past the last frame the bar stays on
                // its final frame while dropTimer counts.
                if ((delta = bonusBar.speed + app.getDeltaSteps() * bonusBar.frameDuration)

                        > bonusBar.frameCount) {

                    finished = (dropTimer += app.getDeltaSteps()) > 40;

                    bonusBar.scale = bonusBar.frames[bonusBar.frames.length - 1];
                }
                else {

                    bonusBar.scale = (bonusBar.frames[(int)

                            ((bonusBar.speed = delta) - 1f)]);
                }

                // The swap needs both the slide clamp and more than 40 delta steps after the bar
                // ends.
                if (finishedStep && finished) {

                    // After the swap, the column that slid becomes leftColumn and is reset to
                    // columnX and columnY with yOffset 0; the old left column waits to be loaded
                    // again.
                    IndexedSprite tmpCol = leftColumn;

                    leftColumn = rightColumn;

                    rightColumn = tmpCol;

                    leftColumn.yOffset = 0;

                    leftColumn.x = columnX;

                    leftColumn.y = columnY;

                    pendingSwap = true;

                    // idleDeadline 0 makes the next state-0 frame build a sequence at once;
                    // idleStart is not -1, so the idle check does not arm a new deadline before
                    // that build.
                    idleStart = clock.getElapsed();

                    idleDeadline = 0;

                    dispenser.cancel();

                    state = 0;
                }

                break;

            case 6:

                updateSprites(app);

                // Same swap as state 7, but with no bonus bar and no dispenser cancel, and the
                // idle fields are left as they are.
                if (slideColumns(app)) {

                    IndexedSprite tmpCol = leftColumn;

                    leftColumn = rightColumn;

                    rightColumn = tmpCol;

                    leftColumn.yOffset = 0;

                    leftColumn.x = columnX;

                    leftColumn.y = columnY;

                    pendingSwap = true;

                    state = 0;
                }

                break;

            case 0:

                time = clock.getElapsed();

                // Arms the deadline once, on the first frame where the timer bar and launch queue
                // are both empty while waiting with idleStart -1.
                if (timerBar.getVisibleCount() == 0 && track.getLaunchQueueSize() == 0
                        && idleStart == -1L) {

                    idleStart = time;

                    idleDeadline = 400L + time;
                }

                if (time > idleDeadline) {

                    ObjectList pieces;

                    // The build runs once per deadline: the deadline moves to Long.MAX_VALUE and
                    // idleStart returns to -1, so the idle check can arm the next one.
                    idleDeadline = Long.MAX_VALUE;

                    idleStart = -1L;

                    int[] colors;

                    int colorCount, itemCount, idx, newMode;

                    // A change back to mode 0 restores the spawn corner.
                    if ((newMode = dispenser.getMode()) != mode) {

                        if ((mode = newMode) == 0) {

                            spawnX = -Layout.designWidth / 2;

                            spawnY = -Layout.designHeight / 2;
                        }
                    }

                    // With 5 misses and fewer than 6 in the column, the current colors are
                    // replayed with nothing added.
                    if (dispenser.getMisses() == 5 && leftColumn.count < 6) {

                        colors = leftColumn.getIndices();

                        itemCount = leftColumn.getCapacity();

                        System.arraycopy(colors, 0, tempSeq, 0, itemCount);

                        pieces = createSequence(tempSeq, itemCount);

                        placeRandomPiece(pieces);

                        track.settleAll(pieces);
                    }
                    else if (bonusCount > 0 && random.nextFloat() < bonusChance) {

                        // Bonus sequences are 2 to 4 random colors, independent of the column, and
                        // each uses up one bonusCount.
                        int rnd = random.nextInt(3) + 2;

                        idx = 0;

                        while (idx < rnd) {

                            tempSeq[idx++] = track.randomColor();
                        }

                        pieces = createSequence(tempSeq, rnd);

                        placeRandomBlocks(pieces);

                        track.settleAll(pieces);

                        --bonusCount;
                    }
                    else {

                        // Modes outside 0 to 9 build nothing, but pendingSwap is still set below.
                        switch (mode) {

                            case 0:

                            case 1:

                            case 2:

                                buildNextSequence();
                                break;

                            case 3:

                                int[] values = leftColumn.getIndices();

                                int size = leftColumn.getCapacity();

                                System.arraycopy(values, 0, tempSeq, 0, size);

                                // Adds one color unless the column has fewer than 4 colors and the
                                // 0.8 draw fails; in that 20% case it adds two. Example: 3 colors
                                // and a draw of 0.9 give 5 marbles.
                                if (!(size < 4 && !(random.nextFloat() < 0.8f))) {

                                    appendRandom(size, 1);

                                    ++size;
                                }
                                else {

                                    appendRandom(size, 2);

                                    size += 2;
                                }

                                pieces = createSequence(tempSeq, size);

                                placeRandomPiece(pieces);

                                track.settleAll(pieces);
                                break;

                            case 4:

                                colors = leftColumn.getIndices();

                                colorCount = leftColumn.getCapacity();

                                // Columns of 3 or 4 colors move the first one to a random slot
                                // among the rest, never the last; shorter and longer columns are
                                // copied as they are. One random color follows.
                                if (colorCount < 3) {

                                    System.arraycopy(colors, 0, tempSeq, 0, colorCount);
                                }
                                else if (colorCount < 5) {

                                    System.arraycopy(colors, 1, tempSeq, 0, colorCount - 1);

                                    insertSorted(colorCount - 1, tempSeq, colors[0]);
                                }
                                else {

                                    System.arraycopy(colors, 0, tempSeq, 0, colorCount);
                                }

                                appendRandom(colorCount, 1);

                                pieces = createSequence(tempSeq, itemCount = colorCount + 1);

                                placeRandomPiece(pieces);

                                track.settleAll(pieces);
                                break;

                            case 5:

                                colors = leftColumn.getIndices();

                                colorCount = leftColumn.getCapacity();

                                // Over 3 colors: the first two are moved, then appendRandom gets
                                // the old count while colorCount rises by one, for colorCount + 1
                                // marbles. Otherwise one or two random colors are added with equal
                                // odds.
                                if (colorCount > 3) {

                                    System.arraycopy(colors, 2, tempSeq, 0, itemCount = colorCount - 2);

                                    idx = 0;

                                    while (idx < 2) {

                                        insertSorted(itemCount, tempSeq, colors[idx++]);

                                        itemCount++;
                                    }

                                    appendRandom(colorCount++, 1);
                                }
                                else {

                                    System.arraycopy(colors, 0, tempSeq, 0, colorCount);

                                    if (!(random.nextFloat() < 0.5f)) {

                                        appendRandom(colorCount, 2);

                                        colorCount += 2;
                                    }
                                    else {

                                        appendRandom(colorCount, 1);

                                        ++colorCount;
                                    }
                                }

                                pieces = createSequence(tempSeq, colorCount);

                                placeRandomPiece(pieces);

                                track.settleAll(pieces);
                                break;

                            case 6:

                                // Same steps as buildAltSequence.
                                colors = leftColumn.getIndices();

                                colorCount = leftColumn.getCapacity();

                                if (colorCount >= 4) {

                                    System.arraycopy(colors, 2, tempSeq, 0, itemCount = colorCount - 2);

                                    idx = 0;

                                    while (idx < 2) {

                                        insertSorted(itemCount, tempSeq, colors[idx++]);

                                        itemCount++;
                                    }
                                }
                                else {

                                    System.arraycopy(colors, 0, tempSeq, 0, colorCount);
                                }

                                appendRandom(colorCount, 1);

                                pieces = createSequence(tempSeq, itemCount = colorCount + 1);

                                placeRandomBlocks(pieces);

                                track.settleAll(pieces);
                                break;

                            case 7:

                            case 8:

                                buildAltSequence();
                                break;

                            case 9:

                                colors = leftColumn.getIndices();

                                colorCount = leftColumn.getCapacity();

                                // Under 3 colors, one or two are added with equal odds; 3 or 4
                                // colors are copied and one is added; 5 or more move the first two
                                // and then add one.
                                if (colorCount < 3) {

                                    System.arraycopy(colors, 0, tempSeq, 0, colorCount);

                                    if (random.nextFloat() < 0.5f) {

                                        appendRandom(colorCount, 2);

                                        colorCount += 2;
                                    }
                                    else {

                                        appendRandom(colorCount, 1);

                                        ++colorCount;
                                    }
                                }
                                else {

                                    if (colorCount >= 5) {

                                        System.arraycopy(colors, 2, tempSeq, 0, itemCount = colorCount - 2);

                                        idx = 0;

                                        while (idx < 2) {

                                            insertSorted(itemCount, tempSeq, colors[idx++]);

                                            itemCount++;
                                        }
                                    }
                                    else {

                                        System.arraycopy(colors, 0, tempSeq, 0, colorCount);
                                    }

                                    appendRandom(colorCount, 1);

                                    ++colorCount;
                                }

                                pieces = createSequence(tempSeq, colorCount);

                                placeRandomBlocks(pieces);

                                track.settleAll(pieces);

                                break;
                        }
                    }

                    // Set after every build, so updateDrop later in this same frame resets the
                    // column or launches the dispenser.
                    pendingSwap = true;
                }

                updateSprites(app);

                dispenser.update(this);

                updateDrop();
                break;

            case 4:

                // Same as updateSprites, but without advancing the track.
                controller.update(app);

                effects.update(app);

                timerBar.update(app);

                particles.update(app);

                scoreboard.syncVisibility(app);

                advanceProgress(app, 140);

                break;
        }
    }

    @Override
    public void prepare() {

        super.prepare();

        // The first assignment is overwritten: prepare leaves idleStart at -1 and idleDeadline at
        // 0, so the first state-0 frame with a clock past 0 builds a sequence.
        idleStart = idleDeadline = 0;

        idleStart = -1L;

        dispenser.reset();

        dispenser.attach(this);

        mode = 0;

        spawnX = -Layout.designWidth / 2;

        spawnY = -Layout.designHeight / 2;

        nextDropTime = 0L;

        // Once the screen size is known, the scissor box uses separate x and y ratios instead of
        // the uniform scale.
        if (Layout.isReady()) {

            float densityX, densityY;

            densityX = (float) Layout.screenWidth / Layout.designWidth;

            densityY = (float) Layout.screenHeight / Layout.designHeight;

            scissorX = Math.round(clipRect[0] * densityX);

            scissorY = Math.round(clipRect[1] * densityY);

            scissorW = Math.round(clipRect[2] * densityX);

            scissorH = Math.round(clipRect[3] * densityY);
        }

        bonusBar.resetFrames();
    }

    @Override
    public final void release() {

        // Clears the same layers as the base version, but cannot be overridden further.
        elapsed = 0;

        timerBar.clearAll();

        effects.clearAll();

        particles.recycleAll();
    }

    /**
     * Loads pieces into the secondary column and starts the bonus sequence.
     */
    public final void startFinalDrop(int[] pieces, int type, int count) {

        // The right column starts pairOffset from the left one with no offset, ready to slide;
        // bonus sequences are switched off and the bar and timer restarted before state 7 begins.
        rightColumn.load(type, pieces, count);

        rightColumn.x = columnX;

        rightColumn.y = columnY + pairOffset;

        rightColumn.yOffset = 0f;

        bonusCount = 0;

        bonusChance = 0;

        bonusBar.resetFrames();

        dropTimer = 0;

        state = 7;

        gameWorld.soundPlayer.queueSound(18);
    }

    /**
     * Loads a pending drop sequence into the secondary preview column.
     */
    public final void startFall(int type, int[] pieces, int count) {

        // Its parameter order differs from startFinalDrop, but both pass load(type, pieces,
        // count); there is no bonus reset or sound, and it enters the plain slide of state 6.
        rightColumn.load(type, pieces, count);

        rightColumn.x = columnX;

        rightColumn.y = columnY + pairOffset;

        rightColumn.yOffset = 0;

        state = 6;
    }
}
