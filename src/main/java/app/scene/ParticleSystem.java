/*
 * Runs three kinds of short-lived effects, each kept as a live list plus a dead list of finished
 * items waiting for reuse: burst sprites and streaks, which emit starts together, and timed dots,
 * which spawnDot starts. Spawning pops a dead item or builds a new one, sets it up and appends it
 * to the live list. update advances every live item from a snapshot and then moves the finished
 * ones to the dead list, and draw renders snapshots. recycleAll finishes everything at once. For
 * each kind, the live list's monitor guards both of its lists.
 */
package app.scene;

import app.engine.GameContext;
import app.engine.ComboPopup;
import app.engine.PathSprite;
import app.engine.RenderContext;
import app.engine.Sprite;
import app.engine.Sprite2;
import app.engine.Sprite3;
import app.engine.Widget;
import app.util.ObjectIterator;
import app.util.ObjectList;

public final class ParticleSystem extends Widget {
    /**
     * Live sprites are updated and drawn; finished ones wait in deadSprites until emit reuses
     * them, and both lists change only under liveSprites' lock.
     */
    private ObjectList liveSprites = null;
    private ObjectList deadSprites = null;
    /**
     * update fills liveSpriteArray and draw fills drawSpriteArray, so the two loops never share a
     * snapshot array; streaks and dots below follow the same pattern, and these arrays stay at 20
     * or 8 slots.
     */
    private Sprite[] liveSpriteArray = null;
    private Sprite[] drawSpriteArray = null;
    private ObjectList liveStreaks = null;
    private ObjectList deadStreaks = null;
    private PathSprite[] liveStreakArray = null;
    private PathSprite[] drawStreakArray = null;
    private ObjectList liveDots = null;
    private ObjectList deadDots = null;
    private ComboPopup[] liveDotArray = null;
    private ComboPopup[] drawDotArray = null;
    /**
     * dotSizes, dotFlags and textures are passed to every new PathSprite and are not read here
     * otherwise.
     */
    private float[] dotSizes = null;
    private int[] dotFlags = null;
    private Sprite2[] textures = null;

    public ParticleSystem(GameContext gctx) {
        super(gctx);
        this.liveSprites = new ObjectList(20);
        this.deadSprites = new ObjectList(20);
        this.liveSpriteArray = new Sprite[20];
        this.drawSpriteArray = new Sprite[20];
        this.liveStreaks = new ObjectList(20);
        this.deadStreaks = new ObjectList(20);
        this.liveStreakArray = new PathSprite[20];
        this.drawStreakArray = new PathSprite[20];
        this.liveDots = new ObjectList(8);
        this.deadDots = new ObjectList(8);
        this.liveDotArray = new ComboPopup[8];
        this.drawDotArray = new ComboPopup[8];
        this.dotFlags = new int[]{0, 0, 1, 1, 1};
        this.dotSizes = new float[]{1.0f, 1.0f, 1.5f, 1.5f, 3.5f, 3.5f, 3.0f, 3.0f, 1.5f, 1.5f};
        this.textures = new Sprite2[]{new Sprite2(atlas.getFrame(100)), new Sprite2(atlas.getFrame(99))};
    }

    /**
     * Fills buf from the live list under its lock and returns the live count, nulling the slots
     * from count to the end so sprites from earlier frames are not kept. An empty list returns 0
     * before touching buf; callers read only the first count slots.
     */
    private int drainSprites(Sprite[] buf) {
        synchronized (this.liveSprites) {
            int count = this.liveSprites.size();
            if (count <= 0) {
                return 0;
            }
            this.liveSprites.copyInto(buf);
            int len = buf.length;
            for (int ii = count; ii < len; ii++) {
                buf[ii] = null;
            }
            return count;
        }
    }

    /**
     * Same as drainSprites, for streaks under the liveStreaks lock.
     */
    private int drainStreaks(PathSprite[] buf) {
        synchronized (this.liveStreaks) {
            int count = this.liveStreaks.size();
            if (count <= 0) {
                return 0;
            }
            this.liveStreaks.copyInto(buf);
            int len = buf.length;
            for (int ii = count; ii < len; ii++) {
                buf[ii] = null;
            }
            return count;
        }
    }

    /**
     * Finishes every live item at once by setting the same marks that update's sweep looks for:
     * sprites get visible true, streaks looping true and dots remaining 0. Each kind is handled
     * under its own lock, one after another.
     */
    public final void recycleAll() {
        synchronized (this.liveSprites) {
            ObjectList alive = this.liveSprites;
            ObjectIterator ii = alive.iterator();
            while (ii.hasNext()) {
                Sprite sprite = (Sprite) ii.next();
                ii.remove();
                sprite.visible = true;
                sprite.active = false;
                this.deadSprites.add(sprite);
            }
        }
        synchronized (this.liveStreaks) {
            ObjectList alive2 = this.liveStreaks;
            ObjectIterator ii2 = alive2.iterator();
            while (ii2.hasNext()) {
                PathSprite sprite2 = (PathSprite) ii2.next();
                sprite2.looping = true;
                sprite2.active = false;
                ii2.remove();
                this.deadStreaks.add(sprite2);
            }
        }
        synchronized (this.liveDots) {
            ObjectList alive3 = this.liveDots;
            ObjectIterator ii3 = alive3.iterator();
            while (ii3.hasNext()) {
                ComboPopup marker = (ComboPopup) ii3.next();
                marker.remaining = 0.0f;
                ii3.remove();
                this.deadDots.add(marker);
            }
        }
    }

    /**
     * Reuses a dead dot when there is one, re-applying atlas frame colorIdx and the new duration;
     * otherwise it builds one outside the lock. The position is set before the dot joins the live
     * list. For example, with one step per update, a duration of 3.0 is recycled at the end of the
     * third update, and a duration of 0 or less at the next update.
     */
    public final void spawnDot(float centerX, float centerY, float duration, int colorIdx) {
        ComboPopup currentDot = null;
        synchronized (this.liveDots) {
            if (this.deadDots.size() > 0) {
                currentDot = (ComboPopup) this.deadDots.pop();
                currentDot.applyRegion(atlas.getFrame(colorIdx));
                currentDot.remaining = duration;
            }
        }
        if (currentDot == null) {
            currentDot = new ComboPopup(atlas.getFrame(colorIdx));
            currentDot.remaining = duration;
        }
        currentDot.x = centerX;
        currentDot.y = centerY;
        synchronized (this.liveDots) {
            this.liveDots.add(currentDot);
        }
    }

    /**
     * Spawns one burst sprite and one streak at the owner's position, turned along the swipe.
     */
    public final void emit(Sprite3 sprite, Projectile weapon) {
        Sprite s = null;
        synchronized (this.liveSprites) {
            if (this.deadSprites.size() > 0) {
                s = (Sprite) this.deadSprites.pop();
                // A reused sprite is reset to the owner's current animation frames.
                s.reset(atlas, sprite.animation.frames);
            }
            if (s == null) {
                s = new Sprite(atlas, sprite.animation.frames);
            }
            // These fields are set explicitly for new and reused sprites alike; visible false
            // marks the burst as still running.
            s.scale = 1.5f;
            s.setFrame(0);
            s.frameTime = 0.0f;
            s.frameDuration = 0.55f;
            s.visible = false;
            s.active = true;
            s.rotation = weapon.degrees;
            s.x = sprite.getX();
            s.y = sprite.getY();
            this.liveSprites.add(s);
        }
        synchronized (this.liveStreaks) {
            PathSprite t = null;
            if (this.deadStreaks.size() > 0) {
                t = (PathSprite) this.deadStreaks.pop();
            }
            if (t == null) {
                t = new PathSprite(this.textures, this.dotFlags, this.dotSizes);
            }
            // update adds deltaSteps × stretch to baseScale and rounds it to a frame index. With
            // one step per update and 4 frames, after 7 updates baseScale is 3.5, which rounds to
            // 4, so the index is clamped to 3 and the streak finishes.
            t.currentIndex = 0;
            t.baseScale = 0.0f;
            t.stretch = 0.5f;
            t.looping = false;
            t.active = true;
            t.rotation = weapon.degrees;
            t.x = sprite.getX();
            t.y = sprite.getY();
            this.liveStreaks.add(t);
        }
    }

    /**
     * Draws sprites, then streaks, then dots, each from a snapshot, so list changes made while
     * drawing do not alter the arrays being walked.
     */
    public final void draw(RenderContext rctx) {
        int liveLen = drainSprites(this.drawSpriteArray);
        Sprite[] buf = this.drawSpriteArray;
        for (int ii = 0; ii < liveLen; ii++) {
            buf[ii].draw(rctx);
        }
        int liveLen2 = drainStreaks(this.drawStreakArray);
        PathSprite[] buf2 = this.drawStreakArray;
        for (int ii2 = 0; ii2 < liveLen2; ii2++) {
            buf2[ii2].draw(rctx);
        }
        int liveLen3 = ObjectList.snapshot(this.liveDots, this.drawDotArray, this.liveDots);
        ComboPopup[] buf3 = this.drawDotArray;
        for (int ii3 = 0; ii3 < liveLen3; ii3++) {
            buf3[ii3].draw(rctx);
        }
    }

    /**
     * Advances every live item from snapshots, then sweeps each live list under its lock and moves
     * finished items to their dead lists. An item that recycleAll removes after the snapshot is
     * still advanced once, but the sweep no longer finds it, so it is not moved twice.
     */
    public final void update(GameContext ctx) {
        int liveLen = drainSprites(this.liveSpriteArray);
        Sprite[] buf = this.liveSpriteArray;
        for (int ii = 0; ii < liveLen; ii++) {
            Sprite sprite = buf[ii];
            sprite.update(ctx);
        }
        int liveLen2 = drainStreaks(this.liveStreakArray);
        PathSprite[] buf2 = this.liveStreakArray;
        for (int ii2 = 0; ii2 < liveLen2; ii2++) {
            PathSprite star = buf2[ii2];
            // looping true marks a finished streak, which is skipped until the sweep recycles it.
            if (!star.looping) {
                star.baseScale += ctx.getDeltaSteps() * star.stretch;
                star.currentIndex = Math.round(star.baseScale);
                if (star.currentIndex >= star.frameCount) {
                    star.currentIndex = star.frameCount - 1;
                    star.looping = true;
                    star.active = false;
                }
            }
        }
        int liveLen3 = ObjectList.snapshot(this.liveDots, this.liveDotArray, this.liveDots);
        float delta = ctx.getDeltaSteps();
        for (int ii3 = 0; ii3 < liveLen3; ii3++) {
            ComboPopup marker = this.liveDotArray[ii3];
            // Dots only count down here; the guard stops an expired dot from going further below
            // zero before the sweep.
            if (marker.remaining > 0.0f) {
                marker.remaining -= delta;
            }
        }
        synchronized (this.liveSprites) {
            ObjectList alive = this.liveSprites;
            ObjectIterator ii4 = alive.iterator();
            while (ii4.hasNext()) {
                Sprite sprite2 = (Sprite) ii4.next();
                // visible true means finished here: emit sets it false and recycleAll sets it
                // true.
                if (sprite2.visible) {
                    ii4.remove();
                    this.deadSprites.add(sprite2);
                }
            }
        }
        synchronized (this.liveStreaks) {
            ObjectList alive2 = this.liveStreaks;
            ObjectIterator ii5 = alive2.iterator();
            while (ii5.hasNext()) {
                PathSprite star2 = (PathSprite) ii5.next();
                if (star2.looping) {
                    ii5.remove();
                    this.deadStreaks.add(star2);
                }
            }
        }
        synchronized (this.liveDots) {
            ObjectList alive3 = this.liveDots;
            ObjectIterator ii6 = alive3.iterator();
            while (ii6.hasNext()) {
                ComboPopup marker2 = (ComboPopup) ii6.next();
                if (marker2.remaining <= 0.0f) {
                    ii6.remove();
                    this.deadDots.add(marker2);
                }
            }
        }
    }
}
