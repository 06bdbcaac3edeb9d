/*
 * Runs a lane-clearing mode in which a row of up to six coloured obstacles slides left into fixed
 * lane slots, and a hit body whose layer matches the front obstacle's colorId removes that
 * obstacle. In state 0, update drives each frame through three steps. updateSpawning advances the
 * speed stage and adds obstacles, scrollObstacles moves them and counts how many rest in their
 * lanes, and updateSchedule launches marble patterns whose first entries are recoloured to match
 * the obstacles. onHit passes each hit to tryConsumeHit, which builds a combo that tick times and
 * flushPoints scores; a miss starts or extends a speed boost instead. When all six lanes are full,
 * a blinking alarm runs until state moves to 4, and prepare resets timers, clip and pooled
 * obstacles before play.
 */
package app.engine;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import com.teltera.game.GameScene;
import app.display.Layout;
import app.marble.Marble;
import app.pool.PoolItem;
import app.scene.Projectile;
import app.bela.SpriteFrame;
import app.util.ObjectIterator;
import app.util.ObjectList;

public class EndlessRunnerScreen extends GameScene {
    /**
     * Alarm display state read by draw: -1 hides the alarm, and 0 and 1 are the two blink tints.
     */
    protected int phase;
    /**
     * Number of obstacles clamped at their lane stop on the last scroll; at 6 obstacle movement
     * halts and update runs the alarm timer.
     */
    protected int passedCount;
    protected boolean boosting;
    protected long boostEndTime;
    /**
     * Leftward distance per delta step for obstacles and background; the stage table in
     * updateSpawning replaces it.
     */
    private float speed = 3.4f;
    private float scrollWrap = 3.0f;
    protected float nextSpawnTime = 0.0f;
    protected float gapStart = 0.0f;
    protected float gapEnd = 0.0f;
    protected float nextSpeedUpdate = 0.0f;
    /**
     * Alarm timer in delta steps while all six lanes are full; a miss during a boost adds 20 to
     * it, and a matching hit resets it to 0.
     */
    protected float score2 = 0.0f;
    /**
     * Milliseconds a boost lasts after updateSpeed starts it.
     */
    protected long boostDuration = 1200;
    protected float speedMultiplier = 1.0f;
    protected float baseSpeed = 8.5f;
    /**
     * Elapsed-clock time after which updateSpawning queues the next same-colour group; it advances
     * from its own previous value, not from now.
     */
    protected long nextObstacleTime = 0;
    protected ObstaclePool obstaclePool = new ObstaclePool();
    protected ObjectList spawnQueue = new ObjectList(16);
    /**
     * Index 0 is the leftmost obstacle and the only one a hit can remove; new obstacles are
     * appended at spawnX.
     */
    protected ObjectList activeObstacles = new ObjectList(8);
    protected Random random2 = new Random();
    /**
     * X of each lane's resting stop, one per column.
     */
    private float[] lanePositions;
    protected float columnWidth;
    protected Sprite2[] obstacleSprites;
    protected float minX;
    protected float spawnX;
    private float laneOffsetY;
    private float originX;
    private float originY;
    /**
     * Playfield clip in design units as x, y, width, height; prepare rescales it into the integer
     * clip fields.
     */
    public float[] clipRect;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    private Sprite2 borderSprite;
    private TiledSprite background;
    private Sprite2 alarmSprite;

    /**
     * Frame 114 sizes the playfield, 112 is the alarm overlay, 148 the obstacle and 113 the
     * scrolling background tile.
     */
    public EndlessRunnerScreen(GameContext gameState) {
        super(gameState, 83);
        SpriteFrame frame = this.gameWorld.atlas.getFrame(114);
        SpriteFrame frame2 = this.gameWorld.atlas.getFrame(112);
        SpriteFrame frame3 = this.gameWorld.atlas.getFrame(148);
        SpriteFrame frame4 = this.gameWorld.atlas.getFrame(113);
        this.lanePositions = new float[6];
        // Six equal columns across the border frame less 20 units; with a width of 140 each column
        // is 20 and lanes sit at 10, 30, …, 110.
        this.columnWidth = (frame.width - 20.0f) / 6;
        for (int i = 0; i < 6; i++) {
            this.lanePositions[i] = (i + 0.5f) * this.columnWidth;
        }
        int[] order = LevelTables.shuffleOrder;
        this.obstacleSprites = new Sprite2[10];
        for (int i2 = 0; i2 < 10; i2++) {
            Sprite2 sprite2 = new Sprite2(frame3, order[i2]);
            sprite2.setOffset(-0.5f, 0.0f);
            this.obstacleSprites[i2] = sprite2;
        }
        // The front obstacle stops at the first lane's centre, and new obstacles enter half a
        // column past the last lane (130 in the example above).
        this.minX = this.columnWidth * 0.5f;
        this.spawnX = this.columnWidth * 6.5f;
        // Centres obstacles vertically within the background tile's height.
        this.laneOffsetY = (frame4.height - frame3.height) / 2.0f;
        int layoutWidth = Layout.designWidth;
        this.originX = (layoutWidth / 2) - frame.width - 5.0f;
        int layoutHeight = Layout.designHeight;
        this.originY = (layoutHeight / 2) - frame.height - 5.0f;
        this.clipRect = new float[4];
        float[] rect = this.clipRect;
        rect[0] = layoutWidth - frame.width - 5.0f + 8.0f;
        rect[1] = layoutHeight - frame.height - 5.0f;
        rect[2] = frame.width - 16.0f;
        rect[3] = frame.height;
        // glScissor takes window pixels, so the design-unit clip is multiplied by the layout scale
        // here and recomputed in prepare.
        this.clipX = Math.round(rect[0] * Layout.scale);
        this.clipY = Math.round(this.clipRect[1] * Layout.scale);
        this.clipWidth = Math.round(this.clipRect[2] * Layout.scale);
        this.clipHeight = Math.round(this.clipRect[3] * Layout.scale);
        this.borderSprite = new Sprite2(frame);
        this.borderSprite.setOffset(0.0f, 0.0f);
        // One tile per tile width of the clipped area plus two extra, so scrolling up to
        // scrollWrap never shows a gap; with a clip of 124 and a tile of 30 this makes 6 tiles.
        this.background = new TiledSprite(frame4, ((int) ((frame.width - 16.0f) / frame4.width)) + 2);
        this.scrollWrap = frame4.width - 8.5f;
        this.alarmSprite = new Sprite2(frame2);
        // Negative half the size difference centres the larger alarm frame over the border frame.
        float width = (frame2.width - frame.width) / 2.0f;
        float height = (frame2.height - frame.height) / 2.0f;
        this.alarmSprite.offsetX = -width;
        this.alarmSprite.offsetY = -height;
    }

    // Length of the leading run of grouped obstacles sharing the first one's color.
    private int countRunningObstacles() {
        int size = this.activeObstacles.size();
        if (size == 0) {
            return 0;
        }
        int colorId = ((Obstacle) activeObstacles.get(0)).colorId;
        ObjectIterator it = activeObstacles.iterator();
        int count = 0;
        while (it.hasNext()) {
            Obstacle obstacle = (Obstacle) it.next();
            // An ungrouped front obstacle yields 0, because this test fails on the first item.
            if (!obstacle.grouped) {
                return count;
            }
            int lane = obstacle.colorId;
            if (lane != colorId) {
                return count;
            }
            count++;
            colorId = lane;
        }
        return count;
    }

    /**
     * Asks the track for j mixed marbles, then gives the first min(j, active obstacle count)
     * entries of the launch queue the colour laneIndex; callers pass the front obstacle's colorId.
     */
    private void markObstacles(int laneIndex, int j) {
        track.spawnMixedLayout(j);
        ObjectList objectList = this.track.getLaunchQueue();
        // Holds the launch queue's monitor while iterating, so other code synchronised on the same
        // list cannot run concurrently with this loop.
        synchronized (objectList) {
            ObjectIterator it = objectList.iterator();
            int i = 0;
            int size = this.activeObstacles.size();
            while (it.hasNext()) {
                Marble marbleLevel = (Marble) it.next();
                if (i >= size || i >= j) {
                    break;
                }
                marbleLevel.model = laneIndex;
                marbleLevel.isSpecial = false;
                i++;
            }
        }
    }

    private void spawnPattern(int j, int level, boolean big) {
        // Plain slot count: 2–3 normally, 2–4 inside a gap window.
        int slots = random2.nextInt(big ? 3 : 2) + 2;
        ObjectList objectList = this.track.spawnPlain(slots);
        int n = 0;
        // While boosting, 1–2 (or 1–3 in a gap window) marbles are recoloured and the next
        // schedule is pushed 300 ms later; this count is not capped by j.
        if (boosting) {
            n = random2.nextInt(big ? 3 : 2) + 1;
            nextSpawnTime += 300.0f;
        } else {
            // Without a boost, 2–5 (or 2–3 in a gap window) marbles are recoloured, capped at j,
            // so j of 0 recolours none.
            n = random2.nextInt(big ? 2 : 4) + 2;
            if (n > j) {
                n = j;
            }
        }
        int detectedSize = objectList.size();
        // Level picks the layout mix: levels 0–3 choose among chain, random, row and group layouts
        // depending on whether at least three objects came back, and higher levels with big split
        // the list into batches.
        switch (level) {
            case 0:
                if (detectedSize < 3) {
                    switch (random2.nextInt(3)) {
                        case 0:
                            track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                            break;
                        case 1:
                            track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                            break;
                        case 2:
                            track.populateRow(objectList, 0, detectedSize, 80.0f);
                            break;
                    }
                } else if (random2.nextInt(2) == 0) {
                    track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                } else {
                    track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                }
                break;
            case 1:
                if (detectedSize >= 3) {
                    float f = random2.nextFloat();
                    // With f uniform in [0,1): group below 0.2, chain for 0.26 of draws, random
                    // layout for the rest.
                    if (f < 0.2f) {
                        track.populateGroup(objectList, 0, detectedSize, 7.0f, 0.25f);
                    } else if (f < 0.46f) {
                        track.dropChain(objectList, 0, detectedSize, 8.0f, 55.0f);
                    } else {
                        track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                    }
                } else {
                    float f2 = random2.nextFloat();
                    if (f2 < 0.2f) {
                        track.populateGroup(objectList, 0, detectedSize, 7.0f, 0.25f);
                    } else if (f2 < 0.46f) {
                        track.dropChain(objectList, 0, detectedSize, 8.0f, 55.0f);
                    } else if (f2 < 0.73f) {
                        track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                    } else {
                        track.populateRow(objectList, 0, detectedSize, 80.0f);
                    }
                }
                break;
            case 2:
                if (detectedSize >= 3) {
                    switch (random2.nextInt(3)) {
                        case 0:
                            track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                            break;
                        case 1:
                            track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                            break;
                        case 2:
                            track.populateGroup(objectList, 0, detectedSize, 7.0f, 0.5f);
                            break;
                    }
                } else {
                    switch (random2.nextInt(4)) {
                        case 0:
                            track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                            break;
                        case 1:
                            track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                            break;
                        case 2:
                            track.populateRow(objectList, 0, detectedSize, 80.0f);
                            break;
                        case 3:
                            track.populateGroup(objectList, 0, detectedSize, 7.0f, 0.5f);
                            break;
                    }
                }
                break;
            case 3:
                if (detectedSize >= 3) {
                    switch (random2.nextInt(3)) {
                        case 0:
                            track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                            break;
                        case 1:
                            track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                            break;
                        case 2:
                            track.populateGroup(objectList, 0, detectedSize, 7.0f, 0.75f);
                            break;
                    }
                } else {
                    switch (random2.nextInt(4)) {
                        case 0:
                            track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                            break;
                        case 1:
                            track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                            break;
                        case 2:
                            track.populateRow(objectList, 0, detectedSize, 80.0f);
                            break;
                        case 3:
                            track.populateGroup(objectList, 0, detectedSize, 7.0f, 0.75f);
                            break;
                    }
                }
                break;
            default:
                if (!big) {
                    switch (random2.nextInt(3)) {
                        case 0:
                            track.dropChain(objectList, 0, detectedSize, 8.0f, 65.0f);
                            break;
                        case 1:
                            track.dropRandomLayout(objectList, 0, detectedSize, 4.0f);
                            break;
                        case 2:
                            track.populateRow(objectList, 0, detectedSize, 80.0f);
                            break;
                    }
                    break;
                }
                // Split larger groups into batches of at most four.
                int sub = 0;
                while (sub < detectedSize) {
                    int batchRemaining = detectedSize - sub;
                    // Example with 6 objects: 4 placed by random layout, then 2 via the last
                    // branch; with exactly 4, the middle branch places 3 and the last branch
                    // places 1.
                    if (batchRemaining > 4) {
                        track.dropRandomLayout(objectList, sub, 4, 5.0f);
                        sub += 4;
                    } else if (batchRemaining > 3) {
                        switch (random2.nextInt(3)) {
                            case 0:
                                track.dropChain(objectList, sub, 3, 8.0f, 65.0f);
                                break;
                            case 1:
                                track.dropRandomLayout(objectList, sub, 3, 4.2f);
                                break;
                            case 2:
                                track.populateGroup(objectList, sub, 3, 5.5f, 0.55f);
                                break;
                        }
                        sub += 3;
                    } else {
                        switch (random2.nextInt(4)) {
                            case 0:
                                track.dropRandomLayout(objectList, sub, batchRemaining, 4.0f);
                                break;
                            case 1:
                                track.dropChain(objectList, sub, batchRemaining, 8.0f, 65.0f);
                                break;
                            case 2:
                                track.populateRow(objectList, sub, batchRemaining, 80.0f);
                                break;
                            case 3:
                                track.populateGroup(objectList, sub, batchRemaining, 7.0f, 0.6f);
                                break;
                        }
                        sub = detectedSize;
                    }
                }
                break;
        }

        // Recolouring happens after settling, matching each of the first n queued marbles to the
        // obstacle at the same index so early shots line up with the row.
        track.settleAll(objectList);
        ObjectList settledObjs = this.track.getLaunchQueue();
        synchronized (settledObjs) {
            ObjectIterator it = settledObjs.iterator();
            int i = 0;
            int size = this.activeObstacles.size();
            while (it.hasNext()) {
                Marble marbleLevel = (Marble) it.next();
                if (i >= size || i >= n) {
                    break;
                }
                marbleLevel.model = ((Obstacle) this.activeObstacles.get(i)).colorId;
                marbleLevel.isSpecial = false;
                i++;
            }
        }
    }

    /**
     * Moves obstacles by speed times delta steps, scaled by the boost multiplier, and always
     * scrolls the background.
     */
    private void scrollObstacles(GameContext gameState) {
        float dt = gameState.getDeltaSteps();
        if (boosting) {
            dt *= speedMultiplier;
        }
        // Once all six obstacles rest, the row stays frozen until a matching hit resets
        // passedCount.
        if (passedCount < 6) {
            ObjectIterator it = activeObstacles.iterator();
            boolean scored = false;
            int i = 0;
            int settled = 0;
            while (it.hasNext()) {
                Obstacle obstacle = (Obstacle) it.next();
                float pos = obstacle.x - (speed * dt);
                // After the front obstacle has reached minX, every later obstacle i is clamped at
                // lanePositions[i], so they stack left to right one per column.
                if (scored) {
                    if (pos < lanePositions[i]) {
                        pos = lanePositions[i];
                        settled++;
                    }
                } else if (pos < minX) {
                    pos = minX;
                    settled++;
                    scored = true;
                }
                obstacle.x = pos;
                i++;
            }
            // Counts only obstacles whose move this frame reached their stop; a resting one is
            // recounted each frame while the step is positive.
            passedCount = settled;
        }
        float pos2 = background.scroll - (speed * dt);
        // Wraps by one tile step: with scrollWrap 23.5, a scroll of -24 becomes -0.5.
        background.scroll = pos2 < (-scrollWrap) ? pos2 + scrollWrap : pos2;
    }

    protected final void updateSpeed() {
        // Keeps speed at least 1 so the division below stays bounded; with speed 3.4 the
        // multiplier is 8.5 / 3.4 = 2.5.
        if (this.speed < 1.0f) {
            this.speed = 1.0f;
        }
        this.speedMultiplier = this.baseSpeed / this.speed;
        this.boostEndTime = this.clock.getElapsed() + this.boostDuration;
    }

    @Override
    public final void tick(GameContext gameState) {
        try {
            // Only the newest combo entry ages; once more than 5 delta steps pass without another
            // match, the combo is flushed and scored.
            if (this.pointCount > 0) {
                float[] timers = this.points;
                int i = this.pointCount;
                timers[i - 1] = timers[i - 1] + gameState.getDeltaSteps();
                if (this.points[this.pointCount - 1] > 5.0f) {
                    flushPoints(this.pointCount);
                }
            }
        } catch (Throwable th) {
            // Errors in the combo timer are printed rather than propagated out of the frame tick.
            th.printStackTrace();
        }
    }

    @Override
    public final void onSpriteRemoved(Sprite3 physicsBody) {
    }

    @Override
    public void onHit(Sprite3 physicsBody, Projectile particleSystem) {
        if (tryConsumeHit(physicsBody)) {
            // A match clears the full-lane state so scrollObstacles moves the row again and the
            // alarm hides.
            this.passedCount = 0;
            this.score2 = 0.0f;
            this.phase = -1;
            addScore(physicsBody.animation.points);
        } else {
            if (boosting) {
                // A miss during a boost extends it by an extra second and pushes the alarm timer
                // 20 steps closer to its limit of 45.
                this.boostEndTime = this.clock.getElapsed() + this.boostDuration + 1000;
                this.score2 += 20.0f;
            } else {
                // A first miss starts a boost, fixing the multiplier from the current speed.
                boosting = true;
                updateSpeed();
            }
        }
        this.scoreboard.setScore(this.score);
        this.effects.spawn(physicsBody, particleSystem);
        this.particles.emit(physicsBody, particleSystem);
        physicsBody.gravity = -2.2f;
    }

    @Override
    public final void onPointAdded(int i, float f, float f2) {
        // A chain of three or more gives 10 points and a larger dot, a chain of two gives 5, and a
        // single hit gives nothing.
        if (i > 2) {
            this.particles.spawnDot(f, f2, 30.0f, 153);
            addScore(10);
        } else if (i > 1) {
            this.particles.spawnDot(f, f2, 24.0f, 120);
            addScore(5);
        }
    }

    @Override
    protected final void flushPoints(int count) {
        // Example: three matches in a row yield onPointAdded(3), which adds 10 points, and sound
        // 14 plays.
        if (count > 1) {
            onPointAdded(count, lastX, lastY);
        }
        this.pointCount = 0;
        this.points[0] = 0.0f;
        if (count > 2) {
            this.gameWorld.soundPlayer.queueSound(14);
        } else if (count > 1) {
            this.gameWorld.soundPlayer.queueSound(13);
        }
    }

    @Override
    public void draw(RenderContext renderContext) {
        this.backdrop.draw(renderContext);
        this.effects.draw(renderContext);
        GL10 gl = renderContext.gl;
        // All playfield drawing is inside one push/pop, so the translations below do not leak to
        // the HUD.
        gl.glPushMatrix();
        gl.glTranslatef(this.originX, this.originY, 0.0f);
        gl.glTranslatef(8.0f, 0.0f, 0.0f);
        // Clip drawing to the playfield (GL_SCISSOR_TEST).
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        gl.glScissor(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        this.background.draw(renderContext);
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        // The border is drawn unclipped at the origin, between the two scissored passes.
        gl.glTranslatef(-8.0f, 0.0f, 0.0f);
        this.borderSprite.draw(renderContext);
        if (this.phase == 0) {
            // Phases 0 and 1 draw the alarm at different tints to make it blink, and phase -1
            // draws no alarm. The colour is reset to opaque white afterwards so later sprites are
            // not tinted.
            gl.glColor4f(0.7f, 0.7f, 0.7f, 0.7f);
            this.alarmSprite.draw(renderContext);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        } else if (this.phase == 1) {
            gl.glColor4f(0.4f, 0.4f, 0.4f, 0.4f);
            this.alarmSprite.draw(renderContext);
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        }
        gl.glEnable(GL10.GL_SCISSOR_TEST);
        gl.glScissor(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        // Obstacles are drawn 10 units in from the origin and centred vertically; each gets its
        // own push/pop so per-obstacle x offsets don't accumulate.
        gl.glTranslatef(10.0f, this.laneOffsetY, 0.0f);
        ObjectIterator it = this.activeObstacles.iterator();
        while (it.hasNext()) {
            Obstacle obstacle = (Obstacle) it.next();
            gl.glPushMatrix();
            gl.glTranslatef(obstacle.x, 0.0f, 0.0f);
            obstacle.sprite.draw(renderContext);
            gl.glPopMatrix();
        }
        gl.glDisable(GL10.GL_SCISSOR_TEST);
        gl.glPopMatrix();
        this.timerBar.draw(renderContext);
        this.particles.draw(renderContext);
        this.controller.draw(renderContext);
        this.scoreboard.draw(renderContext);
        // The progress bar appears only in the end states 4 and 5.
        if (this.state == 4 || this.state == 5) {
            this.progressBar.draw(renderContext);
        }
    }

    @Override
    public void update(GameContext gameState) {
        checkSpeedStage();
        if (score > bestScore) {
            this.scoreboard.setBest(score);
        }
        switch (state) {
            case 0:
                this.scoreboard.setScore(this.score);
                this.controller.update(gameState);
                this.effects.update(gameState);
                track.advance(gameState);
                this.timerBar.update(gameState);
                this.particles.update(gameState);
                this.scoreboard.update(gameState);
                updateSpawning(gameState);
                updateSchedule();
                // All six lanes are full, so the alarm timer advances; past 45 steps the scene
                // moves to state 4.
                if (passedCount >= 6) {
                    score2 += gameState.getDeltaSteps();
                    if (score2 > 45.0f) {
                        score2 = 0.0f;
                        state = 4;
                        controller.dirty = true;
                    }
                    // Blinks every 10 units of time; signals on each return to phase 0.
                    int blinkPhase = ((int) (score2 / 10.0f)) & 1;
                    // Because phase is -1 when the alarm starts, the sound also plays on its first
                    // frame.
                    if (phase != blinkPhase && blinkPhase == 0) {
                        gameWorld.soundPlayer.queueSound(15);
                    }
                    phase = blinkPhase;
                    return;
                }
                return;
            case 4:
                scoreboard.setScore(score);
                controller.update(gameState);
                effects.update(gameState);
                timerBar.update(gameState);
                particles.update(gameState);
                scoreboard.update(gameState);
                advanceProgress(gameState, 153);
                return;
            default:
                return;
        }
    }

    @Override
    public void prepare() {
        super.prepare();
        // Zeroing nextSpeedUpdate makes the first updateSpawning call set speed from the stage
        // table immediately.
        this.nextSpawnTime = 0.0f;
        this.gapStart = 0.0f;
        this.gapEnd = 0.0f;
        int midY = Layout.designHeight / 2;
        // Same track setup as setTrackOffset(-0.8f).
        this.track.initAndPopulate(-0.8f, midY - 160, midY - 70, 350.0f, Layout.designWidth * 0.25f);
        this.track.setGravity(-0.8f);
        this.track.spawnAltRow(1);
        this.passedCount = 0;
        this.score2 = 0.0f;
        this.nextSpeedUpdate = 0.0f;
        this.phase = -1;
        // When Layout.isReady(), separate x and y scales replace the single-scale clip from the
        // constructor.
        if (Layout.isReady()) {
            float scaleX = (float) Layout.screenWidth / Layout.designWidth;
            float scaleY = (float) Layout.screenHeight / Layout.designHeight;
            this.clipX = Math.round(this.clipRect[0] * scaleX);
            this.clipY = Math.round(this.clipRect[1] * scaleY);
            this.clipWidth = Math.round(this.clipRect[2] * scaleX);
            this.clipHeight = Math.round(this.clipRect[3] * scaleY);
        }
        // Each obstacle is removed from the list before being released to the pool, so no list
        // keeps a released item.
        ObjectIterator it = this.spawnQueue.iterator();
        while (it.hasNext()) {
            PoolItem poolItem = (Obstacle) it.next();
            it.remove();
            poolItem.release();
        }
        it = this.activeObstacles.iterator();
        while (it.hasNext()) {
            PoolItem poolItem2 = (Obstacle) it.next();
            it.remove();
            poolItem2.release();
        }
        // A zero nextObstacleTime makes the first updateSpawning call with a positive clock queue
        // a group.
        this.boostEndTime = 0;
        this.boosting = false;
        this.nextObstacleTime = 0;
    }

    @Override
    public final void release() {
        // Clears timers and effects without touching obstacles, which prepare handles.
        elapsed = 0.0f;
        timerBar.clearAll();
        effects.clearAll();
        particles.recycleAll();
    }

    @Override
    protected final void setTrackOffset(float f) {
        // Rebuilds the track with the given offset and gravity, using the same bounds as prepare.
        int midY = Layout.designHeight / 2;
        track.initAndPopulate(f, midY - 160, midY - 70, 350.0f, Layout.designWidth * 0.25f);
        track.setGravity(f);
    }

    protected final boolean tryConsumeHit(Sprite3 physicsBody) {
        // Stores the hit position for the combo dot that flushPoints may spawn.
        lastX = physicsBody.getX();
        lastY = physicsBody.getY();
        // Flushing at 64 resets pointCount before points[pointCount] is written below, so the
        // index stays at most 63.
        if (pointCount >= 64) {
            flushPoints(pointCount);
        }
        // A hit matches only when the body's layer equals the front obstacle's colorId.
        int i = physicsBody.layer;
        if (this.activeObstacles.size() > 0 && ((Obstacle) this.activeObstacles.get(0)).colorId == i) {
            Obstacle obstacle = (Obstacle) this.activeObstacles.removeAt(0);
            obstacle.release();
            // Opens a new combo entry whose timer tick restarts from zero.
            points[pointCount] = 0.0f;
            pointCount++;
            return true;
        } else {
            // A miss ends any running combo and scores it.
            flushPoints(pointCount);
            return false;
        }
    }

    protected final void updateSpawning(GameContext gameState) {
        long now = this.clock.getElapsed();
        if (boosting) {
            // Boost ends by clock time; until then the next speed stage is pulled earlier by dt ×
            // (multiplier − 1) × 50, so a multiplier of 2.5 at dt 1 takes 75 ms off.
            if (now > boostEndTime) {
                boosting = false;
                speedMultiplier = 1.0f;
            } else {
                nextSpeedUpdate -= ((gameState.getDeltaSteps() * (speedMultiplier - 1.0f)) * 50);
            }
        }
        // Between stage updates only movement happens; obstacles are added at most once per stage
        // interval.
        if (now < this.nextSpeedUpdate) {
            scrollObstacles(gameState);
            return;
        }
        // Stage table by elapsed ms: the speed rises from 3 to 7.5 and the interval shrinks from
        // 1800 to 770 ms.
        if (now > 120000) {
            this.nextSpeedUpdate = 770 + now;
            this.speed = 7.5f;
        } else if (now > 90000) {
            this.nextSpeedUpdate = 800 + now;
            this.speed = 7.0f;
        } else if (now > 60000) {
            this.nextSpeedUpdate = 900 + now;
            this.speed = 6.0f;
        } else if (now > 30000) {
            this.nextSpeedUpdate = 1000 + now;
            this.speed = 5.0f;
        } else if (now > 15000) {
            this.nextSpeedUpdate = 1300 + now;
            this.speed = 4.0f;
        } else {
            this.nextSpeedUpdate = 1800 + now;
            this.speed = 3.0f;
        }
        int activeCount = this.activeObstacles.size();
        // Adds an obstacle only below six, and only once the last one has moved a full column left
        // of spawnX; with spawnX 130 and width 20 it must be at 110 or less.
        if (activeCount < 6 && (activeCount <= 0
                || ((Obstacle) this.activeObstacles.get(activeCount - 1)).x + this.columnWidth <= this.spawnX)) {
            long current = this.clock.getElapsed();
            int[] order = LevelTables.identityOrder;
            if (current > this.nextObstacleTime) {
                int gapSeconds;
                long scheduled = this.nextObstacleTime;
                // Gap to the next group by schedule time: 12–15 s early, 15–20 s after 30 s, 20–27
                // s after 60 s, 28–33 s after 90 s.
                if (scheduled > 90000) {
                    gapSeconds = this.random2.nextInt(6) + 28;
                } else if (scheduled > 60000) {
                    gapSeconds = this.random2.nextInt(8) + 20;
                } else {
                    gapSeconds = scheduled > 30000 ? this.random2.nextInt(6) + 15 : this.random2.nextInt(4) + 12;
                }
                this.nextObstacleTime += gapSeconds * 1000;
                // Queue a group of same-colored obstacles.
                int groupSize = this.random2.nextInt(3) + 4;
                int pick = this.random2.nextInt(10);
                int queued = 0;
                while (queued < groupSize) {
                    // Stops queuing early when the queue reports full, so a group can be shorter
                    // than groupSize.
                    if (this.spawnQueue.isFull()) {
                        break;
                    }
                    Obstacle obstacle = (Obstacle) this.obstaclePool.acquire();
                    obstacle.grouped = true;
                    obstacle.colorId = order[pick];
                    obstacle.sprite = this.obstacleSprites[pick];
                    this.spawnQueue.add(obstacle);
                    queued++;
                }
            }
            int nextPick = this.random2.nextInt(10);
            // Queued group members enter first; otherwise a fresh obstacle with a random pick
            // enters.
            Obstacle obstacle2 = spawnQueue.size() > 0 ? (Obstacle) spawnQueue.removeAt(0) : null;
            if (obstacle2 == null) {
                Obstacle obstacle3 = (Obstacle) this.obstaclePool.acquire();
                obstacle3.sprite = this.obstacleSprites[nextPick];
                obstacle3.colorId = order[nextPick];
                obstacle2 = obstacle3;
            }
            obstacle2.x = this.spawnX;
            this.activeObstacles.add(obstacle2);
        }
        scrollObstacles(gameState);
    }

    /**
     * Chooses a difficulty level and next time, refreshes the gap window, then spawns marbles
     * according to the front and back of the obstacle row.
     */
    protected final void updateSchedule() {
        int level;
        long now = this.clock.getElapsed();
        float time = (float) now;
        // Nothing happens before nextSpawnTime, which a boosted spawnPattern may have pushed
        // forward.
        if (time < this.nextSpawnTime) {
            return;
        }
        // Next time ahead by level: 825–1175 ms after 90 s, 1100–1399 after 60 s, 1400–1899 after
        // 30 s, 1800–2599 after 15 s, else 2000–2799.
        if (now > 90000) {
            this.nextSpawnTime = 1000 + now + (this.random2.nextFloat() * 350.0f) - 175.0f;
            level = 4;
        } else if (now > 60000) {
            this.nextSpawnTime = 1100 + now + this.random2.nextInt(300);
            level = 3;
        } else if (now > 30000) {
            this.nextSpawnTime = 1400 + now + this.random2.nextInt(500);
            level = 2;
        } else if (now > 15000) {
            this.nextSpawnTime = 1800 + now + this.random2.nextInt(800);
            level = 1;
        } else {
            this.nextSpawnTime = 2000 + now + this.random2.nextInt(800);
            level = 0;
        }
        // A new window ends 10–18 s ahead (15–23 after 60 s, 20–28 after 90 s) and starts 2–5.5 s
        // before its end, depending on stage.
        if (time > this.gapEnd) {
            if (now > 90000) {
                this.gapEnd = now + 20000 + (8000.0f * this.random2.nextFloat());
                this.gapStart = this.gapEnd - ((this.random2.nextFloat() * 2000.0f) + 2000.0f);
            } else if (now > 60000) {
                this.gapEnd = now + 15000 + (8000.0f * this.random2.nextFloat());
                this.gapStart = this.gapEnd - ((this.random2.nextFloat() * 2000.0f) + 3000.0f);
            } else if (now > 30000) {
                this.gapEnd = now + 10000 + (8000.0f * this.random2.nextFloat());
                this.gapStart = this.gapEnd - ((this.random2.nextFloat() * 2000.0f) + 3000.0f);
            } else {
                this.gapEnd = now + 10000 + (8000.0f * this.random2.nextFloat());
                this.gapStart = this.gapEnd - ((this.random2.nextFloat() * 2000.0f) + 3500.0f);
            }
        }
        // Inside the window, spawnPattern is called with big set, giving more slots and fewer
        // recoloured marbles.
        boolean inGapWindow = time > this.gapStart && time < this.gapEnd;
        int obstacleCount = this.activeObstacles.size();
        if (obstacleCount > 0) {
            Obstacle first = (Obstacle) this.activeObstacles.get(0);
            if (!first.grouped) {
                // Count the ungrouped obstacles at the front.
                int k = 0;
                if (this.activeObstacles.size() != 0) {
                    ObjectIterator it = this.activeObstacles.iterator();
                    while (it.hasNext() && !((Obstacle) it.next()).grouped) {
                        k++;
                    }
                }
                // Asks for as many recoloured marbles as leading ungrouped obstacles, plus 0 or 1.
                spawnPattern(this.random2.nextInt(2) + k, level, inGapWindow);
                return;
            }
            boolean lastGrouped = ((Obstacle) this.activeObstacles.get(obstacleCount - 1)).grouped;
            // Front grouped but back ungrouped: aims the whole front run's worth of marbles at the
            // group colour.
            if (!lastGrouped) {
                int runLength = countRunningObstacles();
                markObstacles(first.colorId, runLength);
                return;
            } else {
                int runLength = countRunningObstacles();
                // A run of four or more is targeted directly; shorter runs get a pattern with 0–2
                // recoloured marbles.
                if (runLength > 3) {
                    markObstacles(first.colorId, runLength);
                    return;
                } else {
                    spawnPattern(this.random2.nextInt(3), level, inGapWindow);
                    return;
                }
            }
        }
        // With an empty row, a simple row is spawned; nextInt(1) is always 0, so the argument is
        // 2.
        track.spawnSimpleRow(this.random2.nextInt(1) + 2);
    }
}
