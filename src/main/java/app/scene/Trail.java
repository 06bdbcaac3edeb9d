/*
 * Acts as a base listener that ignores sprite removal, accepts no owner and groups hits into runs.
 * onHit stores the hitter's position and starts a step timer, and tick adds the elapsed steps to
 * the newest timer. A gap of more than 3 steps, or a full 64-slot buffer, flushes the run.
 * Subclasses override onAttach and onPointAdded, and onPointAdded receives the run length and last
 * position only for runs of two or more.
 */
package app.scene;

import app.engine.GameContext;
import app.engine.Sprite3;

public class Trail implements SpriteListener, BattleListener {
    public static final Trail EMPTY = new Trail();
    protected float lastX = 0.0f;
    protected float lastY = 0.0f;
    protected int pointCount = 0;
    protected float[] points = new float[64];

    @Override // app.scene.BattleListener
    public boolean accepts(Sprite3 owner) {
        return false;
    }

    @Override // app.scene.SpriteListener
    public void onSpriteRemoved(Sprite3 owner) {
    }

    @Override // app.scene.BattleListener
    public void tick(GameContext gctx) {
        // Any throwable, including one from a subclass's onPointAdded, is printed instead of
        // leaving tick.
        try {
            if (this.pointCount > 0) {
                this.points[this.pointCount - 1] += gctx.getDeltaSteps();
                if (this.points[this.pointCount - 1] > 3.0f) {
                    flushPoints(this.pointCount);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    protected void onAttach(Sprite3 owner, Projectile weapon) {
    }

    @Override // app.scene.BattleListener
    public void onHit(Sprite3 caller, Projectile weapon) {
        onAttach(caller, weapon);
        // A full buffer is flushed first, with its own last hit, so the write below stays inside
        // the 64 slots.
        if (this.pointCount >= 64) {
            flushPoints(this.pointCount);
        }
        this.lastX = caller.getX();
        this.lastY = caller.getY();
        this.points[this.pointCount] = 0.0f;
        this.pointCount++;
    }

    protected void onPointAdded(int level, float newX, float newY) {
    }

    protected void flushPoints(int level) {
        if (level > 1) {
            onPointAdded(level, this.lastX, this.lastY);
        }
        this.pointCount = 0;
        this.points[0] = 0.0f;
    }

    public final void clearPoints() {
        this.pointCount = 0;
        this.points[0] = 0.0f;
    }
}
