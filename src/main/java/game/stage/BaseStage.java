/*
 * Runs a stage where items grow into view and the player picks one. While state is 0, update grows
 * each active item from minScale to maxScale. Once every active item is in mode 3, state becomes 1
 * and the launcher fires. A tap then aims the launcher at the nearest unpaused item, or at
 * defaultIndex, and fires again. onAttach matches the struck sprite to an item, records selectedId
 * and moves to state 2. onSpriteRemoved ends the stage once no active item's sprite is visible.
 * Subclasses must fill items before update, draw or accepts run, because those read items.length
 * without a null check.
 */
package game.stage;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import app.engine.GameContext;
import app.engine.ProgressBar2;
import app.engine.RenderContext;
import app.engine.Sprite3;
import app.scene.Battlefield;
import app.scene.HudLayer;
import app.scene.Launcher;
import app.scene.ParticleEmitter;
import app.scene.ParticleSystem;
import app.scene.Projectile;
import app.scene.SpriteManager;
import com.teltera.game.GameScreen;

/**
 * 可选物品舞台的基类：物品逐个放大出现，玩家点选后发射并处理命中。
 */
public abstract class BaseStage extends GameScreen
{
    //***********************************************
    // 实例变量
    //***********************************************

    /** 物品列表 */
    protected ProgressBar2[] items = null;

    /** 当前状态：0 出现中，1 可点选，2 已命中，-1 结束 */
    protected int state = 0;
    /**
     * Holds the count of the struck item, not its array index; it stays -1 until onAttach finds a
     * match, and is the value sent when the stage ends.
     */
    protected int selectedId = -1;
    /**
     * Must be a valid index into items by the time state reaches 1, because update reads
     * items[defaultIndex] whenever a tap lands near no item.
     */
    protected int defaultIndex = -1;

    /** 背景 */
    protected HudLayer background = null;

    /**
     * Shared scene objects copied from the GameContext in the constructor; update, draw, prepare
     * and release all work on these same instances.
     */
    protected ParticleEmitter particles = null;
    protected SpriteManager shadows = null;
    protected ParticleSystem sparks = null;

    protected Battlefield indicator = null;

    protected Launcher cursor = null;

    /** 物品缩放范围 */
    public float minScale = 0.3f;
    /**
     * The constructor replaces these initial values with 0.2, 1.0 and 0.13.
     */
    public float maxScale = 1.0f;

    /** 缩放速度 */
    public float growRate = 0.07f;

    /** 触摸点 */
    protected float touchX = 0.0f;
    protected float touchY = 0.0f;
    /**
     * Only update clears this flag, and only in state 1, so a tap made while items are still
     * growing stays queued and fires as soon as the stage becomes pickable.
     */
    protected boolean touchPending = false;

    //***********************************************
    // 构造函数
    //***********************************************

    public BaseStage(GameContext context, int id)
    {
        super(context, id);
        background = context.backdrop;
        particles = context.effects;
        shadows = context.sprites;
        sparks = context.particles;
        indicator = context.controller;
        cursor = context.launcher;
        // Starts in the growing phase; update moves to state 1 only after every active item has
        // finished growing.
        state = 0;
        minScale = 0.2f;
        maxScale = 1.0f;
        growRate = 0.13f;
    }

    //***********************************************
    // 覆盖方法
    //***********************************************

    @Override
    public final boolean accepts(Sprite3 sprite)
    {
        // Claims a sprite only when it is the bound sprite of a paused item; sprites of unpaused
        // items are left to other handlers.
        int rt = items.length;

        for (int i = 0; i < rt; i++)
        {
            ProgressBar2 item = items[i];

            if (item.paused
                    && item.animation == sprite)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onSpriteRemoved(Sprite3 sprite)
    {
        // Only the hit phase reacts; it counts active items whose sprite is still visible, so the
        // stage waits for every active sprite to disappear.
        if (state == 2)
        {
            // 等所有激活物品的精灵都不可见
            int rt = items.length;

            int t = 0;

            for (int i = 0; i < rt; i++)
            {
                ProgressBar2 item = items[i];
                Sprite3 sprite2 = item.animation;

                if (item.active && sprite2.visible)
                {
                    t++;
                }
            }

            if (t == 0)
            {
                // The last visible sprite is gone, so selectedId is reported. Setting state to -1
                // makes later removals skip this block, so the message goes out only once.
                gameWorld.sendSimpleMessage(selectedId);

                state = -1;
            }

            return;
        }
    }


    /**
     * Combo points are ignored, and because the method is final, subclasses cannot add handling.
     */
    @Override
    public final void onPointAdded(int comboCount, float x, float y)
    {

    }

    @Override
    public void onAttach(Sprite3 sprite, Projectile projectile)
    {
        // 玩家正在挑选
        if (state == 1)
        {
            // The delay and both effects apply to any sprite attached in state 1, even when its
            // state matches no item below.
            sprite.delayRemaining = 1.5f;

            particles.spawn(sprite, projectile);

            sparks.emit(sprite, projectile);

            // placeItem stored the item's count in sprite.state, which lets the struck sprite be
            // mapped back to its item here.
            int id = sprite.state;

            ProgressBar2[] rt = items;
            int length = rt.length;

            int index = -1;

            // 找到命中的物品
            for (int i = 0; i < length; i++)
            {
                ProgressBar2 child = rt[i];

                if (child.count == id)
                {
                    index = i;

                    break;
                }
            }

            // With no matching item, the stage stays in state 1 and the launcher keeps running.
            if (index == -1)
            {
                return;
            }

            // Halting the launcher stops further shots once a choice is made.
            cursor.halt();

            selectedId = id;
            indicator.dirty = true;

            // 复位所有激活物品的精灵
            rt = items;
            length = rt.length;

            for (int i = 0; i < length; i++)
            {
                ProgressBar2 child = rt[i];
                boolean active = child.active;

                if (!active)
                {
                    continue;
                }

                Sprite3 target2 = child.animation;

                // Each active item's pivot and depth are written into its sprite's velocity and
                // gravity, and the sprite is flagged as animating; these sprites are the ones
                // onSpriteRemoved later waits on.
                float x2 = child.pivotX;
                float y2 = child.pivotY;
                float z2 = child.depth;

                // 移回原位
                target2.setVelocityX(x2);
                target2.setVelocityY(y2);
                target2.gravity = z2;

                // 标记动画中
                target2.animating = true;

                child.resetState();
            }

            // 切换状态到命中
            state = 2;
        }
    }

    @Override
    public final void handleTouch(float x, float y, int eventType)
    {
        // 记录最后一个触摸的位置
        touchX = x;
        touchY = y;

        // The position is always updated, but a launch is only queued when eventType is ACTION_DOWN.
        if (eventType == MotionEvent.ACTION_DOWN)
        {
            touchPending = true;
        }
    }

    @Override
    public void draw(RenderContext context)
    {
        // Drawing happens in layers: first the backgrounds of active, non-hidden items, then
        // particles and shadows, then the foreground of each non-hidden item, and finally sparks,
        // indicator and cursor on top.
        ProgressBar2[] rt = items;
        int length = rt.length;

        // 物品底图
        for (int i = 0; i < length; i++)
        {
            ProgressBar2 item = rt[i];

            // 模式 2：已隐藏
            if (item.mode == 2)
            {
                continue;
            }

            if (!item.active)
            {
                continue;
            }

            {
                GL10 gl = context.gl;

                gl.glPushMatrix();

                // The background is translated to the item position, then scaled and rotated about
                // that point. For example, scale 0.5 with zoom 2 gives r3 = 1, so glScalef is
                // skipped.
                gl.glTranslatef(item.x, item.y, 0.0f);

                float scale = item.scale;
                float zoom = item.zoom;

                float r3 = scale * zoom;

                if (r3 != 1.0f)
                {
                    gl.glScalef(r3, r3, r3);
                }

                float angle = item.rotation;

                if (angle != 0)
                {
                    gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);
                }

                item.background.draw(context);

                gl.glPopMatrix();
            }
        }

        particles.draw(context);

        shadows.draw(context);

        rt = items;
        length = rt.length;

        for (int i = 0; i < length; i++)
        {
            ProgressBar2 item = rt[i];

            if (item.mode == 2)
            {
                continue;
            }

            // This pass skips only hidden items, so inactive items still render their foreground
            // here.
            item.render(context);
        }

        sparks.draw(context);

        indicator.draw(context);

        cursor.draw(context);
    }

    @Override
    public void update(GameContext context)
    {
        // 有新的点击且可点选时发射
        if (touchPending && state == 1)
        {
            // 没点中任何物品时使用默认物品
            int touchIndex = defaultIndex;

            ProgressBar2[] rt = items;
            int length = rt.length;

            for (int i = 0; i < length; i++)
            {
                ProgressBar2 item = rt[i];

                if (item.paused)
                {
                    continue;
                }

                // 距离够近
                if (Math.abs(touchX - item.x) < 70
                        && Math.abs(touchY - item.y) < 70)
                {
                    touchIndex = i;

                    break;
                }
            }

            touchPending = false;

            Launcher front = cursor;

            ProgressBar2 slot2 = items[touchIndex];
            float x2 = slot2.x;
            float y2 = slot2.y;

            // The launcher starts from the chosen item's position.
            front.originX = x2;
            front.originY = y2;

            front.fire();
        }

        ProgressBar2[] rt = items;
        int length = rt.length;

        // Growth, shrinking and rotation all scale with this step count, so their speed is
        // independent of frame rate.
        float delta = context.getDeltaSteps();

        for (int i = 0; i < length; i++)
        {
            ProgressBar2 item = rt[i];

            if (!item.active)
            {
                continue;
            }

            int mode = item.mode;

            // 模式：0 放大中，1 缩小中，2 已隐藏，3 已就位
            switch (mode)
            {
            // Shrinking stops at minScale and hides the item. Unlike growth, this branch does not
            // copy the scale to the sprite.
            case 1:
            {
                float scale = item.scale;
                scale -= growRate * delta;

                float rt2 = minScale;

                if (scale <= rt2)
                {
                    item.mode = 2;
                    item.scale = rt2;
                }
                else
                {
                    item.scale = scale;
                }

                break;
            }

            case 0:
            {
                float scale = item.scale;
                scale += growRate * delta;

                float rt2 = maxScale;

                // With growRate 0.13 and one step per frame, an item starting at 0.2 reaches 1.11
                // after seven frames; that is clamped to 1.0 and the item enters mode 3.
                if (scale >= rt2)
                {
                    item.mode = 3;
                    item.scale = rt2;
                }
                else
                {
                    item.scale = scale;
                }

                item.animation.scale2 = item.scale;

                break;
            }
            }

            // 旋转
            item.rotation += item.delay * delta;

            if (item.rotation > 360)
            {
                item.rotation -= 360;
            }

            if (item.rotation < -360)
            {
                item.rotation += 360;
            }
        }

        particles.update(context);

        shadows.update(context);

        sparks.update(context);

        indicator.update(context);

        // State 1 is reached only when no active item is in any mode other than 3. If no item is
        // active, the stage becomes pickable on the first frame.
        if (state == 0)
        {
            rt = items;
            length = rt.length;

            // 所有物品完全出现后再激活
            state = 1;

            for (int i = 0; i < length; i++)
            {
                ProgressBar2 item = rt[i];
                int mode = item.mode;

                if (item.active && mode != 3)
                {
                    state = 0;

                    break;
                }
            }

            if (state == 1)
            {
                cursor.fire();

                indicator.dirty = false;
            }
        }

        // The cursor is updated last and on every frame, after any fire() issued above.
        cursor.update(context);
    }

    @Override
    public final void resume()
    {
        super.resume();

        // 重新注册监听
        shadows.setListener(this);

        indicator.setListener(this);
    }

    @Override
    public void prepare()
    {
        // Resets the launcher and indicator, then clears effects and unbinds item sprites.
        // placeItem must run again before onAttach, onSpriteRemoved or accepts rely on
        // item.animation.
        cursor.resume();

        indicator.dirty = true;
        indicator.paused = false;

        shadows.setListener(this);

        indicator.setListener(this);

        particles.clearAll();

        sparks.recycleAll();

        // 释放物品的精灵
        ProgressBar2[] rt = items;

        if (rt != null)
        {
            int length = rt.length;

            for (int i = 0; i < length; i++)
            {
                ProgressBar2 item = items[i];
                Sprite3 sprite = item.animation;

                if (sprite != null)
                {
                    sprite.visible = false;
                }

                // The sprite reference is dropped after hiding the sprite, so later calls cannot
                // touch a sprite the manager may reuse.
                item.animation = null;
            }
        }
    }

    @Override
    public final void release()
    {
        // 释放物品的精灵
        ProgressBar2[] rt = items;

        if (rt != null)
        {
            int length = rt.length;

            for (int i = 0; i < length; i++)
            {
                ProgressBar2 item = items[i];
                Sprite3 sprite = item.animation;

                if (sprite != null)
                {
                    sprite.visible = false;
                }

                item.animation = null;
            }
        }

        // Performs the same unbinding as prepare, then lets the sprite manager drop its inactive
        // sprites.
        shadows.removeInactive();

        indicator.dirty = false;
        indicator.paused = false;
    }

    //***********************************************
    // 自定义方法
    //***********************************************

    protected final ProgressBar2 createItem(int id, int backFrame, int foreFrame)
    {
        ProgressBar2 item = new ProgressBar2(id, gameWorld.atlas, backFrame, foreFrame);
        // New items start at minScale but keep their default mode; resetItems sets mode 0 so they
        // grow.
        item.scale = minScale;

        return item;
    }

    protected final void placeItem(ProgressBar2 target, int layer)
    {
        // A sprite is taken from the shadows manager on the given layer, with its motion zeroed.
        // target.count is stored in sprite.state, which is how onAttach identifies the item.
        Sprite3 sprite = shadows.obtainSprite(layer);

        sprite.setVelocityX(0);
        sprite.setVelocityY(0);
        sprite.gravity = 0;
        sprite.state = target.count;
        target.animation = sprite;

        sprite.setX(target.x);
        sprite.setY(target.y);

        // This starting scale is kept in step only while the item grows in mode 0.
        sprite.scale2 = target.scale;
    }

    public final void resetItems()
    {
        // 所有物品从最小开始放大
        ProgressBar2[] rt = items;
        // Only scale and mode are reset; active, rotation and the stage state are left unchanged.
        int length2 = rt.length;

        for (int i = 0; i < length2; i++)
        {
            ProgressBar2 item = rt[i];
            item.scale = minScale;
            item.mode = 0;
        }
    }
}
