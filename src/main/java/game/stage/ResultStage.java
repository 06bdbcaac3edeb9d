/*
 * The result stage shows a ResultPanel with the round's count, best flag and kind, and up to four
 * pickable items; the far item joins only when kind is not 79. Callers set count, kind and the
 * best flag through setters. prepare reads kind to decide on the far item, and draw passes count,
 * newBest and kind to the panel every frame. After a pick, once state is 2 and the last active
 * item's sprite has disappeared, onSpriteRemoved sends the selection to the game world and moves
 * to state −1, so it fires only once. Every attach also sends message 10.
 */
package game.stage;

import app.engine.GameContext;
import app.engine.ResultPanel;
import app.engine.ProgressBar2;
import app.engine.RenderContext;
import app.engine.Sprite3;
import app.scene.Launcher;
import app.scene.Projectile;

public final class ResultStage extends BaseStage
{
    //***********************************************
    // 实例变量
    //***********************************************

    private ResultPanel marker = null;

    private ProgressBar2 leftItem = null;

    private ProgressBar2 middleItem = null;

    private ProgressBar2 rightItem = null;

    private ProgressBar2 farItem = null;

    /**
     * The score shown by the marker. setCount sets it, draw reads it, and it is sent with
     * selection 65.
     */
    private int count = 0;

    /** 为 79 时不放出最后一个物品 */
    protected int kind = -1;

    /**
     * draw passes this to the marker every frame. It starts false.
     */
    protected boolean newBest = false;

    //***********************************************
    // 构造函数
    //***********************************************

    public ResultStage(GameContext context)
    {
        super(context, 84);
        ResultPanel marker = new ResultPanel(context.atlas);
        this.marker = marker;
        // count is still 0 at this point. draw refreshes it every frame.
        marker.setCount(count);
        marker.x = -110;
        marker.y = -25;

        ProgressBar2 farBar = createItem(68, 115, 146);
        farItem = farBar;
        farBar.zoom = 1.2f;
        farBar.x = 900;
        farBar.y = -0.004852295f;
        farBar.setLevel(-25, -8);
        farBar.setPivot(3.5f, 18);
        farBar.delay = 2;

        ProgressBar2 leftBar = createItem(65, 118, 128);
        leftItem = leftBar;
        leftBar.zoom = 1.2f;
        leftBar.x = -140;
        leftBar.y = -70;
        leftBar.setLevel(-30, -20);
        leftBar.setPivot(-3, 20);
        leftBar.delay = 2;

        ProgressBar2 middleBar = createItem(66, 116, 145);
        middleItem = middleBar;
        middleBar.x = 0;
        middleBar.y = -100;
        middleBar.setLevel(-36, 0);
        middleBar.setPivot(4, 25);
        middleBar.delay = -2;

        ProgressBar2 rightBar = createItem(67, 115, 133);
        rightItem = rightBar;
        rightBar.zoom = 1.2f;
        rightBar.x = 150;
        rightBar.y = -70;
        rightBar.setLevel(-32, 17);
        rightBar.setPivot(3.5f, 18);
        rightBar.delay = 2;

        defaultIndex = 1;

        // The far item is last, so it never becomes the default. defaultIndex 1 points at
        // middleItem.
        items = new ProgressBar2[]{leftBar, middleBar, rightBar, farBar};
    }

    //***********************************************
    // 覆盖方法
    //***********************************************

    @Override
    public final void onSpriteRemoved(Sprite3 sprite)
    {
        // In any state other than 2 this handler has no effect.
        if (state == 2)
        {
            // 等所有激活物品的精灵都不可见
            ProgressBar2[] rt = items;
            int length = rt.length;
            // t counts the active items still visible. Each removal counts again, so the message
            // goes out on the removal that hides the last one.
            int t = 0;

            for (int i = 0; i < length; i++)
            {
                ProgressBar2 item = rt[i];

                // This relies on && short-circuiting. An inactive far item has a null sprite after
                // prepare, and it is never dereferenced.
                if (item.active && item.animation.visible)
                {
                    t++;
                }
            }

            if (t == 0)
            {
                int id = selectedId;

                // Only selection 65 records count and kind together with the id. Every other
                // selection records just the id.
                if (id == 65)
                {
                    gameWorld.sendMessage(id, count, kind);
                }
                else
                {
                    gameWorld.sendSimpleMessage(id);
                }

                // State −1 fails the state 2 check above, so later removals do not send the
                // message again.
                state = -1;
            }

            return;
        }
    }

    @Override
    public final void onAttach(Sprite3 sprite, Projectile projectile)
    {
        // 先处理命中
        super.onAttach(sprite, projectile);

        // This runs on every attach, even when state is not 1 or no item matched.
        gameWorld.sendSimpleMessage(10);
    }

    @Override
    public final void draw(RenderContext context)
    {
        // The order is the inherited background, then the panel, then the items through
        // super.draw, so the items end up on top.
        background.draw(context);

        // count is pushed to the marker each frame, so setCount shows up on the next draw.
        marker.setCount(count);
        // newBest and kind are also read fresh on every frame, so their setters show on the next
        // draw.
        marker.draw(context, newBest, kind);

        super.draw(context);
    }

    @Override
    public final void prepare()
    {
        super.prepare();

        // 发射器起点
        Launcher front = cursor;

        ProgressBar2 slot2 = middleItem;
        float x2 = slot2.x;
        float y2 = slot2.y;

        // The middle item sits at (0, −100), so the launcher starts there.
        front.originX = x2;
        front.originY = y2;

        // When kind is 79, the far item gets no sprite and stays inactive and paused. This keeps
        // it out of growth, the readiness check, touch picking and the completion count.
        if (kind != 79)
        {
            placeItem(leftItem, 0);
            placeItem(middleItem, 5);
            placeItem(rightItem, 3);
            placeItem(farItem, 2);

            // 激活
            farItem.active = true;
            farItem.paused = false;
        }
        else
        {
            placeItem(leftItem, 0);
            placeItem(middleItem, 5);
            placeItem(rightItem, 3);

            farItem.active = false;
            farItem.paused = true;
        }

        // This runs after whichever placeItem calls were made, so only placed items have fresh
        // sprites when reset.
        resetItems();

        // 重新进入出现阶段
        state = 0;
    }

    //***********************************************
    // 自定义方法
    //***********************************************

    public final void setNewBest(boolean newBest)
    {
        // draw reads this on the next frame.
        this.newBest = newBest;
    }

    public final int getKind()
    {
        return kind;
    }

    public final void setKind(int kind)
    {
        // Set this before prepare so that 79 keeps the far item out. draw and the message for
        // selection 65 read it when they run.
        this.kind = kind;
    }

    public final void setCount(int count)
    {
        // This shows on the next draw and is sent with selection 65.
        this.count = count;
    }
}
