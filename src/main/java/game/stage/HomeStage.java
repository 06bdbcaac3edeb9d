/*
 * The home stage has three pickable items, two from createItem and a Pulser on the right, set
 * around the center over a backdrop sprite. The constructor fixes each item's place, zoom, pivot
 * and delay and their order in items. prepare runs on every entry: it aims the launcher at the
 * center item, reattaches sprites, resets the items and restarts the appearance phase. update
 * advances the Pulser only while picking is open (state 1). draw stacks the inherited background,
 * the backdrop and then the items.
 */
package game.stage;

import app.engine.GameContext;
import app.engine.ProgressBar2;
import app.engine.Pulser;
import app.engine.RenderContext;
import app.engine.Sprite2;
import app.scene.Launcher;

public final class HomeStage extends BaseStage
{
    //***********************************************
    // 实例变量
    //***********************************************

    protected ProgressBar2 leftItem = null;

    protected ProgressBar2 centerItem = null;

    protected Pulser rightItem = null;

    protected Sprite2 backdrop = null;

    //***********************************************
    // 构造函数
    //***********************************************

    public HomeStage(GameContext context)
    {
        super(context, 80);

        // 背景
        Sprite2 background = new Sprite2(context.atlas, 131);
        // This is drawn after the base background layer and before the items.
        backdrop = background;
        background.x = 0;
        background.y = 40;

        // 左侧
        ProgressBar2 leftBar = createItem(17, 117, 128);
        leftItem = leftBar;
        leftBar.zoom = 0.95f;
        // 20 − 170 gives −150, which mirrors the right item at 150.
        leftBar.x = 20 - 170;
        leftBar.y = -46;
        leftBar.setLevel(-25, -20);
        leftBar.setPivot(-3, 20);
        leftBar.delay = 2;

        // 中央
        ProgressBar2 middleBar = createItem(18, 116, 136);
        centerItem = middleBar;
        middleBar.x = 0;
        middleBar.y = -90;
        middleBar.setLevel(-38, 0);
        middleBar.setPivot(4, 25);
        middleBar.delay = -2;

        // 右侧
        Pulser rightBar = new Pulser(gameWorld.atlas);
        // The Pulser is built directly rather than through createItem, so its starting scale is
        // set here by hand. It has to be a ProgressBar2 to fit in items.
        rightBar.scale = minScale;
        rightItem = rightBar;
        rightBar.zoom = 1.2f;
        rightBar.x = 150;
        rightBar.y = -46;
        rightBar.setLevel(-32, 20);
        rightBar.setPivot(3.5f, 18);
        rightBar.delay = 2;

        // Positions in this array are the indexes defaultIndex uses: 0 left, 1 center, 2 right.
        items = new ProgressBar2[]{leftBar, middleBar, rightBar};

        // 默认命中中间物品
        defaultIndex = 1;
        state = 0;
    }

    //***********************************************
    // 覆盖方法
    //***********************************************

    @Override
    public final void draw(RenderContext context)
    {
        // This is the inherited background field, not the constructor's local sprite, which is
        // backdrop.
        background.draw(context);

        backdrop.draw(context);

        // super.draw comes last, so the items sit on top of both background layers.
        super.draw(context);
    }

    @Override
    public final void update(GameContext context)
    {
        // Running after super.update lets the right item start on the same frame that picking
        // opens.
        super.update(context);

        // 可点选时更新右侧物品
        if (state == 1)
        {
            // In any other state the Pulser gets no update from this method.
            rightItem.update(context);
        }
    }

    @Override
    public final void prepare()
    {
        super.prepare();

        // 发射器起点
        Launcher front = cursor;

        // The launcher starts at the center item, matching defaultIndex 1.
        ProgressBar2 slot2 = centerItem;
        float x2 = slot2.x;
        float y2 = slot2.y;

        // The center item sits at (0, −90), so the launcher starts there.
        front.originX = x2;
        front.originY = y2;

        // Sprites are attached only after super.prepare() has released the old ones.
        placeItem(leftItem, 0);
        placeItem(centerItem, 5);
        placeItem(rightItem, 6);

        // This comes after placeItem, so the items are reset with their new sprites in place.
        resetItems();

        // 重新进入出现阶段
        state = 0;
    }
}
