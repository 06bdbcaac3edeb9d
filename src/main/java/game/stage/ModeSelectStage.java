/*
 * The mode-selection stage has four pickable items, a backdrop anchored to the layout's top-left
 * corner, and a frame sprite. The constructor sets each item's place, zoom, pivot and delay and
 * fixes their order in items. prepare runs on each entry: it aims the launcher at the default left
 * item, reattaches the item sprites, resets the items and returns to the appearance phase. draw
 * paints the inherited background, the backdrop and the frame, and then lets super.draw put the
 * items on top.
 */
package game.stage;

import app.display.Layout;
import app.engine.GameContext;
import app.engine.ProgressBar2;
import app.engine.RenderContext;
import app.engine.Sprite2;
import app.scene.Launcher;

public final class ModeSelectStage extends BaseStage
{
    //***********************************************
    // 实例变量
    //***********************************************

    private ProgressBar2 leftItem = null;

    private ProgressBar2 middleItem = null;

    private ProgressBar2 rightItem = null;

    private ProgressBar2 lowItem = null;

    private Sprite2 backdrop = null;

    private Sprite2 frame = null;

    //***********************************************
    // 构造函数
    //***********************************************

    public ModeSelectStage(GameContext context)
    {
        super(context, 85);

        // 背景
        Sprite2 background = new Sprite2(context.atlas, 151);
        // The local background hides the inherited field of the same name. The sprite lives on
        // only as backdrop.
        backdrop = background;

        background.setOffset(0, 0);
        // This places the image at the left and top edges of the layout, 5 units further left. For
        // example, a width of 480 gives −245.
        background.x = -Layout.designWidth / 2 + -5;
        // The same rule applies vertically without the extra shift: a design height of 320 gives
        // −160.
        background.y = -Layout.designHeight / 2;

        Sprite2 background2 = new Sprite2(gameWorld.atlas, 132);
        // The frame is centered horizontally at y 80 and is drawn between the backdrop and the
        // items.
        frame = background2;
        background2.x = 0;
        background2.y = 80;

        ProgressBar2 leftBar = createItem(81, 115, 119);
        leftItem = leftBar;
        leftBar.zoom = 1.2f;
        leftBar.x = -79;
        leftBar.y = 0;
        leftBar.setLevel(-32, -20);
        leftBar.setPivot(-3, 20);
        leftBar.delay = 2;

        ProgressBar2 middleBar = createItem(82, 116, 158);
        middleItem = middleBar;
        middleBar.x = 19;
        middleBar.y = -93;
        middleBar.setLevel(-38, 0);
        middleBar.setPivot(4, 25);
        middleBar.delay = -2;

        ProgressBar2 rightBar = createItem(83, 118, 142);
        rightItem = rightBar;
        rightBar.zoom = 1.1f;
        rightBar.x = 77;
        rightBar.y = 20;
        rightBar.setLevel(-30, 10);
        rightBar.setPivot(3.5f, 18);
        rightBar.delay = 2;
        // These are cleared explicitly so that touch picking, which skips paused items, can select
        // them.
        rightBar.paused = false;

        ProgressBar2 lowBar = createItem(79, 117, 140);
        // lowItem is last in items, at index 3.
        lowItem = lowBar;
        lowBar.zoom = 1.1f;
        lowBar.x = 161;
        lowBar.y = -75;
        lowBar.setLevel(-30, 20);
        lowBar.setPivot(3.5f, 18);
        lowBar.delay = 2;
        lowBar.paused = false;

        // leftItem is the fallback for taps that hit nothing. prepare starts the launcher from it.
        defaultIndex = 0;
        // Positions here define the indexes: left 0, middle 1, right 2, low 3.
        items = new ProgressBar2[]{leftBar, middleBar, rightBar, lowBar};
    }

    //***********************************************
    // 覆盖方法
    //***********************************************

    @Override
    public final void draw(RenderContext context)
    {
        // The draw order is layout background, backdrop, frame, then the items on top.
        background.draw(context);

        backdrop.draw(context);

        frame.draw(context);

        super.draw(context);
    }

    @Override
    public final void prepare()
    {
        // super.prepare runs first, because it detaches the sprites from the previous entry.
        super.prepare();

        // 发射器起点
        Launcher front = cursor;

        ProgressBar2 slot2 = leftItem;
        float x2 = slot2.x;
        float y2 = slot2.y;

        // The left item sits at (−79, 0), so the launcher starts there.
        front.originX = x2;
        front.originY = y2;

        // placeItem must follow super.prepare(), which detaches every item sprite.
        placeItem(leftItem, 9);
        placeItem(middleItem, 5);
        placeItem(rightItem, 0);
        placeItem(lowItem, 2);

        // Every item restarts from minScale in mode 0, and the stage re-enters the appearance
        // phase.
        resetItems();

        // 重新进入出现阶段
        state = 0;
    }
}
