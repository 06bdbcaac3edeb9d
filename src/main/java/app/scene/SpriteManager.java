/*
 * Keeps the list of active Sprite3 objects and their four pools. obtainSprite and spawnFrom take a
 * sprite from a SpritePool chosen by layer or by marble, give it spin (spawnFrom also sets motion)
 * and append it to activeSprites. update steps each visible sprite, hides those that are off
 * screen and still moving away, reports each newly hidden one to the listener and releases hidden
 * sprites. draw renders a snapshot with depth and alpha tests. activeSprites' monitor also guards
 * pool access, and setListener must run before update hides a sprite, because listener starts
 * null.
 */
package app.scene;

import app.engine.Sprite;
import app.bela.ModelCatalog;
import app.engine.Bounds;
import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.SpriteAssets;
import app.engine.Sprite3;
import app.engine.Widget;
import app.display.Layout;
import app.marble.Marble;
import app.pool.ObjectPool;
import app.matrix.MatrixStack;
import app.util.ObjectIterator;
import app.util.ObjectList;
import javax.microedition.khronos.opengles.GL10;
import java.util.Random;

public final class SpriteManager extends Widget {
    private ObjectList activeSprites = null;
    public ObjectPool bulletPool;
    public ObjectPool sparkPool;
    public ObjectPool flashPool;
    /**
     * Snapshot arrays for update and draw; fit swaps in larger ones as activeSprites grows.
     */
    private Sprite3[] updateBuffer;
    private Sprite3[] renderBuffer;
    /**
     * Half the world size plus margin; a sprite beyond these ranges loses drawFront and, if it is
     * moving further out, its visibility.
     */
    private float cullRangeX;
    private float cullRangeY;
    /**
     * Half the world size, compared against sprite bounds rather than positions.
     */
    private float screenHalfWidth;
    private float screenHalfHeight;
    /**
     * Count of sprites still visible after the last update, returned by getVisibleCount.
     */
    private int visibleCount;
    private float margin;
    private Random random;
    private SpriteListener listener;
    /**
     * One spark animation shared by every BombSprite that bombPool creates.
     */
    Sprite fuseSpark;
    public ObjectPool bombPool;
    private MatrixStack renderState;

    public SpriteManager(GameContext gctx) {
        super(gctx);
        this.bulletPool = null;
        this.sparkPool = null;
        this.flashPool = null;
        this.updateBuffer = null;
        this.renderBuffer = null;
        this.cullRangeX = 0.0f;
        this.cullRangeY = 0.0f;
        this.screenHalfWidth = 0.0f;
        this.screenHalfHeight = 0.0f;
        this.visibleCount = 0;
        this.margin = 80.0f;
        this.random = new Random();
        this.listener = null;
        // The Widget cast selects the SpritePool(Widget, int) overload, which prefills 32; the
        // next two calls pass this as a SpriteManager and get the overload that prefills 16, and
        // bombPool below prefills 8.
        this.bulletPool = new SpritePool((Widget) this, 0);
        this.sparkPool = new SpritePool(this, 1);
        this.flashPool = new SpritePool(this, 2);
        Sprite fuseSpark = new Sprite(atlas, SpriteAssets.huohuaFrames);
        this.fuseSpark = fuseSpark;
        int count = fuseSpark.frameCount;
        // Every frame of the shared spark gets the same offset, once, before any bomb sprite is
        // built on it.
        for (int ii = 0; ii < count; ii++) {
            fuseSpark.frames[ii].setOffset(-0.5f, -0.55f);
        }
        fuseSpark.frameDuration = 0.17f;
        // fuseSpark is assigned above before this pool exists, because items of this kind are
        // created from this.fuseSpark.
        this.bombPool = new SpritePool(this);
        this.activeSprites = new ObjectList(32);
        this.updateBuffer = new Sprite3[32];
        this.renderBuffer = new Sprite3[32];
        // A world 480 wide and 800 high gives cullRangeX 320 and cullRangeY 480 with the 80
        // margin, and half sizes of 240 and 400.
        this.cullRangeX = (Layout.worldWidth / 2) + this.margin;
        this.cullRangeY = (Layout.worldHeight / 2) + this.margin;
        this.screenHalfWidth = Layout.worldWidth / 2;
        this.screenHalfHeight = Layout.worldHeight / 2;
        this.renderState = new MatrixStack();
    }

    /**
     * buf, or a new buffer twice the list's size when buf cannot hold every active sprite.
     */
    public final Sprite3[] fit(Sprite3[] buf) {
        // With 40 active sprites, a 32-slot buffer is replaced by a new 80-slot array, while with
        // 30 sprites the same array comes back; callers must store the result.
        synchronized (this.activeSprites) {
            int size = this.activeSprites.size();
            return buf.length >= size ? buf : new Sprite3[size * 2];
        }
    }

    /**
     * Copies the list into buf under its lock and returns its size; draw and update call fit first
     * so buf can hold them all. Slots past the count are not cleared, so callers read only the
     * first count entries.
     */
    public final int drainInto(Sprite3[] buf) {
        int count;
        synchronized (this.activeSprites) {
            count = this.activeSprites.size();
            this.activeSprites.copyInto(buf);
        }
        return count;
    }

    /**
     * Layers 4 and 7 use sparkPool, 5 uses flashPool, 10 uses bombPool, and all others use
     * bulletPool. The pool is used under the lock; the sprite is set up outside it and only then
     * added to the list.
     */
    public final Sprite3 obtainSprite(int layer) {
        ObjectPool pool;
        Sprite3 sprite;
        synchronized (this.activeSprites) {
            switch (layer) {
                case 4:
                case 7:
                    pool = this.sparkPool;
                    break;
                case 5:
                    pool = this.flashPool;
                    break;
                case 10:
                    pool = this.bombPool;
                    break;
                default:
                    pool = this.bulletPool;
                    break;
            }
            sprite = (Sprite3) pool.acquire();
        }
        sprite.layer = layer;
        sprite.animation = ModelCatalog.instance.getModel(layer);
        // Each component lies in [0.1, 1.0), so the vector is never zero before it is normalised;
        // (0.2, 0.4, 0.4) has length 0.6 and becomes (1/3, 2/3, 2/3).
        double[] p = {(this.random.nextDouble() * 0.9d) + 0.1d, (this.random.nextDouble() * 0.9d) + 0.1d, (this.random.nextDouble() * 0.9d) + 0.1d};
        int flipAxis = this.random.nextInt();
        // Negating makes flipAxis non-negative so that % 3 yields 0, 1 or 2; Integer.MIN_VALUE
        // stays negative, gives -2 and flips no component.
        if (flipAxis < 0) {
            flipAxis = -flipAxis;
        }
        double length = Math.sqrt(Math.pow(p[0], 2.0d) + Math.pow(p[1], 2.0d) + Math.pow(p[2], 2.0d));
        // Sprites from obtainSprite spin at 7 from a random starting angle below 90; spawnFrom
        // uses 12.
        sprite.angularVel = 7.0f;
        sprite.angle2 = this.random.nextFloat() * 90.0f;
        sprite.rotationAxis.x = p[0] / length;
        sprite.rotationAxis.y = p[1] / length;
        sprite.rotationAxis.z = p[2] / length;
        // Flip one random axis component so the spin direction varies
        switch (flipAxis % 3) {
            case 0:
                sprite.rotationAxis.x = -sprite.rotationAxis.x;
                break;
            case 1:
                sprite.rotationAxis.y = -sprite.rotationAxis.y;
                break;
            case 2:
                sprite.rotationAxis.z = -sprite.rotationAxis.z;
                break;
        }
        sprite.animating = true;
        // The sprite joins the list only after setup, so a drain in draw or update never sees it
        // half set.
        synchronized (this.activeSprites) {
            this.activeSprites.add(sprite);
        }
        return sprite;
    }

    /**
     * Runs at the end of update; each sprite that is no longer visible leaves the list and has
     * release called on it, with no listener call.
     */
    public final void removeInactive() {
        synchronized (this.activeSprites) {
            ObjectList objectList = this.activeSprites;
            ObjectIterator it = objectList.iterator();
            while (it.hasNext()) {
                Sprite3 item = (Sprite3) it.next();
                if (!item.visible) {
                    it.remove();
                    item.release();
                }
            }
        }
    }

    /**
     * Renders a snapshot with depth testing, so nearer fragments win, and alpha testing that
     * discards fragments with alpha 0.1 or less; both tests are switched off again afterwards.
     */
    public final void draw(RenderContext rctx) {
        int visible = drainInto(this.renderBuffer = fit(this.renderBuffer));
        GL10 gl = rctx.gl;
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LESS);
        gl.glEnable(GL10.GL_ALPHA_TEST);
        gl.glAlphaFunc(GL10.GL_GREATER, 0.1f);
        // Each sprite sits 100 nearer than the one before; the matrix is restored after the loop,
        // so later widgets are not moved.
        gl.glPushMatrix();
        // Only visible sprites advance the translation, so the third visible sprite is drawn 300
        // along z from the starting matrix.
        for (int ii = 0; ii < visible; ii++) {
            Sprite3 sprite = this.renderBuffer[ii];
            if (sprite.visible) {
                rctx.gl.glTranslatef(0.0f, 0.0f, 100.0f);
                sprite.render(rctx, this.renderState);
            }
        }
        gl.glPopMatrix();
        gl.glDisable(GL10.GL_ALPHA_TEST);
        gl.glDisable(GL10.GL_DEPTH_TEST);
    }

    /**
     * Steps each sprite that is visible in the snapshot, culls sprites that have left the screen
     * and are moving further off, tells the listener about each one that became invisible, then
     * releases invisible sprites through removeInactive.
     */
    public final void update(GameContext ctx) {
        float offsetY;
        int visible = drainInto(this.updateBuffer = fit(this.updateBuffer));
        int visibleCount = 0;
        for (int ii = 0; ii < visible; ii++) {
            Sprite3 sprite = this.updateBuffer[ii];
            if (sprite.visible) {
                sprite.update(ctx.getDeltaSteps());
                // Checked again because the sprite's own update can hide it.
                if (sprite.visible) {
                    if (!sprite.mirrored) {
                        checkBounds:
                        {
                            // Sprites whose bounds lie fully off screen are dropped once they move further away
                            if (!sprite.bounds.dirty) {
                                Bounds bounds = sprite.bounds;
                                // When the bounds lie fully past the bottom, right or left edge,
                                // the check ends here: the sprite is hidden only if it is moving
                                // further out, and otherwise drawFront is left unchanged. There is
                                // no bounds test for the top edge.
                                if (bounds.maxY < (-this.screenHalfHeight)) {
                                    if (sprite.getVelocityY() < 0.0f) {
                                        sprite.drawFront = false;
                                        sprite.visible = false;
                                    }
                                    break checkBounds;
                                }
                                if (bounds.minX > this.screenHalfWidth) {
                                    if (sprite.getVelocityX() > 0.0f) {
                                        sprite.drawFront = false;
                                        sprite.visible = false;
                                    }
                                    break checkBounds;
                                }
                                if (bounds.maxX < (-this.screenHalfWidth)) {
                                    if (sprite.getVelocityX() < 0.0f) {
                                        sprite.drawFront = false;
                                        sprite.visible = false;
                                    }
                                    break checkBounds;
                                }
                            }
                            // Outside left, right or below the cull range, drawFront is cleared
                            // and the sprite is hidden if it is moving further out; above the
                            // range, only drawFront is cleared, so a rising sprite can come back
                            // down. With cullRangeY 480, y of -500 with negative vy is hidden,
                            // while y of 500 stays visible.
                            float offsetX = sprite.getX();
                            if (offsetX > this.cullRangeX) {
                                sprite.drawFront = false;
                                if (sprite.getVelocityX() > 0.0f) {
                                    sprite.visible = false;
                                }
                            } else if (offsetX < (-this.cullRangeX)) {
                                sprite.drawFront = false;
                                if (sprite.getVelocityX() < 0.0f) {
                                    sprite.visible = false;
                                }
                            } else {
                                offsetY = sprite.getY();
                                if (offsetY < (-this.cullRangeY)) {
                                    sprite.drawFront = false;
                                    if (sprite.getVelocityY() < 0.0f) {
                                        sprite.visible = false;
                                    }
                                } else if (offsetY > this.cullRangeY) {
                                    sprite.drawFront = false;
                                } else {
                                    sprite.drawFront = true;
                                }
                            }
                        }
                    } else {
                        // A mirrored sprite has two halves, at (x+posX, y+posY) and (x-posX,
                        // y-posY), moving at its velocity plus or minus (velX, velY); each half is
                        // tested as in the position test above to set drawMain and drawBack.
                        float offsetX2 = sprite.getX();
                        float offsetY2 = sprite.getY();
                        float offsetMinX = offsetX2 + sprite.posX;
                        float offsetMinY = offsetY2 + sprite.posY;
                        boolean insideMain;
                        boolean mainLeaving;
                        if (offsetMinX > this.cullRangeX) {
                            insideMain = false;
                            mainLeaving = sprite.getVelocityX() + sprite.velX > 0.0f;
                        } else if (!(offsetMinX < (-this.cullRangeX))) {
                            insideMain = true;
                            mainLeaving = false;
                        } else {
                            insideMain = false;
                            mainLeaving = sprite.getVelocityX() + sprite.velX < 0.0f;
                        }
                        // A half above the range is outside but never counts as leaving.
                        if (insideMain) {
                            if (offsetMinY > this.cullRangeY) {
                                insideMain = false;
                            } else if (offsetMinY < (-this.cullRangeY)) {
                                insideMain = false;
                                mainLeaving = sprite.getVelocityY() + sprite.velY < 0.0f;
                            }
                        }
                        sprite.drawMain = insideMain;
                        float offsetMaxX = offsetX2 - sprite.posX;
                        float offsetMaxY = offsetY2 - sprite.posY;
                        boolean insideBack;
                        boolean backLeaving;
                        if (offsetMaxX > this.cullRangeX) {
                            insideBack = false;
                            backLeaving = sprite.getVelocityX() - sprite.velX > 0.0f;
                        } else if (!(offsetMaxX < (-this.cullRangeX))) {
                            insideBack = true;
                            backLeaving = false;
                        } else {
                            insideBack = false;
                            backLeaving = sprite.getVelocityX() - sprite.velX < 0.0f;
                        }
                        if (insideBack) {
                            if (offsetMaxY > this.cullRangeY) {
                                insideBack = false;
                            } else if (offsetMaxY < (-this.cullRangeY)) {
                                insideBack = false;
                                backLeaving = sprite.getVelocityY() - sprite.velY < 0.0f;
                            }
                        }
                        sprite.drawBack = insideBack;
                        // Both halves have left the screen and keep moving away
                        if (mainLeaving && backLeaving) {
                            // For example, with x 0, posX 400, cullRangeX 320, vx 0 and velX 50,
                            // the main half at 400 moves at +50 and the back half at -400 moves at
                            // -50, so both are leaving and the sprite is hidden.
                            sprite.visible = false;
                        }
                    }
                }
                // Only sprites visible in the snapshot get here, so each is reported once, on the
                // update that hides it.
                if (!sprite.visible) {
                    this.listener.onSpriteRemoved(sprite);
                } else {
                    visibleCount++;
                }
            }
        }
        removeInactive();
        this.visibleCount = visibleCount;
    }

    /**
     * Null installs the shared Trail.EMPTY, whose onSpriteRemoved does nothing, so update can call
     * the listener directly.
     */
    public final void setListener(SpriteListener l) {
        if (l == null) {
            this.listener = Trail.EMPTY;
        } else {
            this.listener = l;
        }
    }

    /**
     * Bomb marbles always use bombPool; otherwise the layer picks the pool as in obtainSprite.
     * The axis is copied from m.direction without normalising.
     */
    public final void spawnFrom(Marble m) {
        ObjectPool pool;
        Sprite3 sprite;
        synchronized (this.activeSprites) {
            // Unlike obtainSprite, a non-special marble with model 10 goes to bulletPool, while a
            // special marble uses bombPool but still takes its model as the layer.
            if (m.isSpecial) {
                pool = this.bombPool;
            } else {
                switch (m.model) {
                    case 4:
                    case 7:
                        pool = this.sparkPool;
                        break;
                    case 5:
                        pool = this.flashPool;
                        break;
                    default:
                        pool = this.bulletPool;
                        break;
                }
            }
            sprite = (Sprite3) pool.acquire();
        }
        sprite.layer = m.model;
        sprite.setX(m.startX);
        sprite.setY(m.startY);
        sprite.setVelocityX(m.vx);
        sprite.setVelocityY(m.vy);
        sprite.gravity = m.gravity;
        sprite.animating = true;
        sprite.animation = ModelCatalog.instance.getModel(m.model);
        sprite.angularVel = 12.0f;
        sprite.angle2 = this.random.nextFloat() * 90.0f;
        sprite.rotationAxis.x = m.direction[0];
        sprite.rotationAxis.y = m.direction[1];
        sprite.rotationAxis.z = m.direction[2];
        synchronized (this.activeSprites) {
            this.activeSprites.add(sprite);
        }
    }

    public final int getVisibleCount() {
        return this.visibleCount;
    }

    public final void logAll() {
        synchronized (this.activeSprites) {
            ObjectList objectList = this.activeSprites;
            ObjectIterator it = objectList.iterator();
            while (it.hasNext()) {
                Sprite3 sprite = (Sprite3) it.next();
            }
        }
    }

    /**
     * Hides, removes and releases every sprite at once without calling the listener; visibleCount
     * stays as it was until the next update.
     */
    public final void clearAll() {
        synchronized (this.activeSprites) {
            ObjectList objectList = this.activeSprites;
            ObjectIterator it = objectList.iterator();
            while (it.hasNext()) {
                Sprite3 item = (Sprite3) it.next();
                item.visible = false;
                it.remove();
                item.release();
            }
        }
    }
}
