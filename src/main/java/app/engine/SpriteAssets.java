/*
 * Declares the sprite images of the game and the texture filtering each one gets. loadSprites
 * builds one array of SpriteFrame entries, 167 in all. It gives every entry the shared
 * linear-filtered settings except nine that get nearest-neighbour filtering, then hands the array
 * to setFrames inherited from TextureManager. The static int arrays name runs of positions in that
 * same array, one run per family of numbered files, so every index in this class depends on the
 * order of the list. Both filter settings are built once in a static block before any instance
 * exists.
 */
package app.engine;

import android.content.res.Resources;

import app.bela.TextureParams;
import app.bela.SpriteFrame;
import app.bela.TextureManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * 图片资源列表
 */
public class SpriteAssets extends TextureManager {
    /**
     * Shared texture settings with linear filtering and repeat wrapping on both axes. applyParams
     * assigns this same object to most frames, so changing one of its fields changes it for all of
     * them.
     */
    public static TextureParams linearParams;
    /**
     * Same wrapping as linearParams but with nearest-neighbour filtering, which samples a single
     * texel instead of blending neighbours; applyParams gives it to nine frames only.
     */
    public static TextureParams nearestParams;

    static {
        //linier_filter
        linearParams = new TextureParams();
        nearestParams = new TextureParams();
        // GL_LINEAR for both filters blends the nearest texels when the image is scaled, and
        // GL_REPEAT on S and T tiles texture coordinates outside 0 to 1 rather than clamping them.
        linearParams.magFilter = GL10.GL_LINEAR;
        linearParams.minFilter = GL10.GL_LINEAR;
        linearParams.wrapS = GL10.GL_REPEAT;
        linearParams.wrapT = GL10.GL_REPEAT;
        // The nearest set differs only in its filters; wrapping stays GL_REPEAT, so both settings
        // behave alike at coordinates outside the image.
        nearestParams.magFilter = GL10.GL_NEAREST;
        nearestParams.minFilter = GL10.GL_NEAREST;
        nearestParams.wrapS = GL10.GL_REPEAT;
        nearestParams.wrapT = GL10.GL_REPEAT;
    }

    /**
     * Assigns texture settings by position in the frames array, so it relies on the order built in
     * loadSprites. The array must hold at least 161 entries, or the fixed indices below throw
     * ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException in the loop.
     */
    protected static void applyParams(SpriteFrame[] frames) {

        // Every entry first gets the linear settings, so any frame not listed afterwards,
        // including one added to the list later, ends up linear.
        for(int i = 0, size = frames.length; i < size; i++)
        {
            frames[i].texture = linearParams;
        }
        // The later assignments override that default; counting from zero in loadSprites, 123 is
        // game_background.jpg and 113 is belt.png.
        frames[123].texture = nearestParams;
        frames[113].texture = nearestParams;
        // Indices 101 to 106 are the six slice_body images as one consecutive run; inserting an
        // entry before them in the list would shift this run onto other images.
        frames[101].texture = nearestParams;
        frames[102].texture = nearestParams;
        frames[103].texture = nearestParams;
        frames[104].texture = nearestParams;
        frames[105].texture = nearestParams;
        frames[106].texture = nearestParams;
        // Index 160 is timer_light.png, between timer_green.png at 159 and timer_red.png at 161,
        // which both stay linear.
        frames[160].texture = nearestParams;
    }


    /**
     * Only passes the resources to TextureManager; no image is listed or given filter settings
     * until loadSprites runs.
     */
    public SpriteAssets(Resources res) {
        super(res);
    }

    @Override
    public void loadSprites() {
        // Each entry names an image file followed by four numbers. In every entry here the third
        // and fourth are powers of two no smaller than the first and second; for example,
        // alarm.png has 296 by 65 inside 512 by 128. A few entries pass a fifth number, such as
        // number_3.png with 10 and life.png with 2. Positions start at 0 with blackboon.png and
        // end at 166 with chengzi.png, and every index in this class counts along this list.
        SpriteFrame[] frames = new SpriteFrame[] {
                new SpriteFrame("blackboon.png", 256, 256, 256, 256),
                new SpriteFrame("boluo.png", 256, 256, 256, 256),
                new SpriteFrame("caomei.png", 256, 256, 256, 256),
                new SpriteFrame("huohua_01.png", 256, 256, 256, 256),
                new SpriteFrame("huohua_02.png", 256, 256, 256, 256),
                new SpriteFrame("huohua_03.png", 256, 256, 256, 256),
                new SpriteFrame("jb_1.png", 64, 64, 64, 64),
                new SpriteFrame("jb_4.png", 128, 128, 128, 128),
                new SpriteFrame("jb_5.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_00.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_01.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_02.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_03.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_04.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_05.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_06.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_07.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_08.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_09.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_10.png", 128, 128, 128, 128),
                new SpriteFrame("jfb_11.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_00.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_01.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_02.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_03.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_04.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_05.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_06.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_07.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_08.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_09.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_10.png", 128, 128, 128, 128),
                new SpriteFrame("jfg_11.png", 128, 128, 128, 128),
                new SpriteFrame("green_01.png", 128, 128, 128, 128),
                new SpriteFrame("green_02.png", 128, 128, 128, 128),
                new SpriteFrame("green_03.png", 128, 128, 128, 128),
                new SpriteFrame("green_04.png", 128, 128, 128, 128),
                new SpriteFrame("green_05.png", 128, 128, 128, 128),
                new SpriteFrame("green_06.png", 128, 128, 128, 128),
                new SpriteFrame("green_07.png", 128, 128, 128, 128),
                new SpriteFrame("green_08.png", 128, 128, 128, 128),
                new SpriteFrame("green_09.png", 128, 128, 128, 128),
                new SpriteFrame("green_10.png", 128, 128, 128, 128),
                new SpriteFrame("green_11.png", 128, 128, 128, 128),
                new SpriteFrame("green_12.png", 128, 128, 128, 128),
                new SpriteFrame("red_01.png", 128, 128, 128, 128),
                new SpriteFrame("red_02.png", 128, 128, 128, 128),
                new SpriteFrame("red_03.png", 128, 128, 128, 128),
                new SpriteFrame("red_04.png", 128, 128, 128, 128),
                new SpriteFrame("red_05.png", 128, 128, 128, 128),
                new SpriteFrame("red_06.png", 128, 128, 128, 128),
                new SpriteFrame("red_07.png", 128, 128, 128, 128),
                new SpriteFrame("red_08.png", 128, 128, 128, 128),
                new SpriteFrame("red_09.png", 128, 128, 128, 128),
                new SpriteFrame("red_10.png", 128, 128, 128, 128),
                new SpriteFrame("red_11.png", 128, 128, 128, 128),
                new SpriteFrame("red_12.png", 128, 128, 128, 128),
                new SpriteFrame("white_00.png", 128, 128, 128, 128),
                new SpriteFrame("white_01.png", 128, 128, 128, 128),
                new SpriteFrame("white_02.png", 128, 128, 128, 128),
                new SpriteFrame("white_03.png", 128, 128, 128, 128),
                new SpriteFrame("white_04.png", 128, 128, 128, 128),
                new SpriteFrame("white_05.png", 128, 128, 128, 128),
                new SpriteFrame("white_06.png", 128, 128, 128, 128),
                new SpriteFrame("white_07.png", 128, 128, 128, 128),
                new SpriteFrame("white_08.png", 128, 128, 128, 128),
                new SpriteFrame("white_09.png", 128, 128, 128, 128),
                new SpriteFrame("white_10.png", 128, 128, 128, 128),
                new SpriteFrame("white_11.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_01.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_02.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_03.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_04.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_05.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_06.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_07.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_08.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_09.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_10.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_11.png", 128, 128, 128, 128),
                new SpriteFrame("yellow_12.png", 128, 128, 128, 128),
                new SpriteFrame("juice_green_1.png", 64, 64, 64, 64),
                new SpriteFrame("juice_green_4.png", 128, 128, 128, 128),
                new SpriteFrame("juice_green_5.png", 128, 128, 128, 128),
                new SpriteFrame("juice_greenx_1.png", 64, 64, 64, 64),
                new SpriteFrame("juice_greenx_4.png", 128, 128, 128, 128),
                new SpriteFrame("juice_greenx_5.png", 128, 128, 128, 128),
                new SpriteFrame("juice_red_1.png", 64, 64, 64, 64),
                new SpriteFrame("juice_red_4.png", 128, 128, 128, 128),
                new SpriteFrame("juice_red_5.png", 128, 128, 128, 128),
                new SpriteFrame("jw_1.png", 64, 64, 64, 64),
                new SpriteFrame("jw_4.png", 128, 128, 128, 128),
                new SpriteFrame("jw_5.png", 128, 128, 128, 128),
                new SpriteFrame("juice_yellow_1.png", 64, 64, 64, 64),
                new SpriteFrame("juice_yellow_4.png", 128, 128, 128, 128),
                new SpriteFrame("juice_yellow_5.png", 128, 128, 128, 128),
                new SpriteFrame("li.png", 256, 256, 256, 256),
                new SpriteFrame("mihoutao.png", 256, 256, 256, 256),
                new SpriteFrame("pingguo.png", 256, 256, 256, 256),
                new SpriteFrame("scratch_shining_long.png", 64, 256, 64,
                        256),
                new SpriteFrame("scratch_shining_short.png", 64, 256, 64,
                        256),
                new SpriteFrame("slice_body_01.png", 64, 32, 64, 32),
                new SpriteFrame("slice_body_02.png", 64, 32, 64, 32),
                new SpriteFrame("slice_body_03.png", 64, 32, 64, 32),
                new SpriteFrame("slice_body_04.png", 64, 32, 64, 32),
                new SpriteFrame("slice_body_05.png", 64, 32, 64, 32),
                new SpriteFrame("slice_body_06.png", 64, 32, 64, 32),
                new SpriteFrame("xiangjiao.png", 256, 256, 256, 256),
                new SpriteFrame("xigua.png", 256, 256, 256, 256),
                new SpriteFrame("xihongshi.png", 256, 256, 256, 256),
                new SpriteFrame("yezi.png", 256, 256, 256, 256),
                new SpriteFrame("achivement.png", 135, 31, 256, 32),
                new SpriteFrame("alarm.png", 296, 65, 512, 128),
                new SpriteFrame("belt.png", 66, 65, 128, 128),
                new SpriteFrame("border.png", 296, 65, 512, 128),
                new SpriteFrame("bg_blue.png", 76, 76, 128, 128),
                new SpriteFrame("bg_green.png", 110, 110, 128, 128),
                new SpriteFrame("bg_orange.png", 76, 76, 128, 128),
                new SpriteFrame("bg_red.png", 76, 76, 128, 128),
                new SpriteFrame("classic.png", 89, 31, 128, 32),
                new SpriteFrame("combo.png", 131, 78, 256, 128),
                new SpriteFrame("cs.png", 135, 31, 256, 32),
                new SpriteFrame("fruitout_tip.png", 58, 58, 64, 64),
                new SpriteFrame("game_background.jpg", 480, 320, 512, 512),
                new SpriteFrame("gameover_score_back.png", 343, 147, 512, 256),
                new SpriteFrame("help_1.png", 275, 84, 512, 128),
                new SpriteFrame("help_2.png", 342, 50, 512, 64),
                new SpriteFrame("help_3.png", 488, 50, 512, 64),
                new SpriteFrame("highscore.png", 135, 31, 256, 32),
                new SpriteFrame("icon_apple.png", 43, 43, 64, 64),
                new SpriteFrame("life.png", 67, 34, 128, 64, 2),
                new SpriteFrame("logo.png", 252, 150, 256, 256),
                new SpriteFrame("mode_select.png", 249, 62, 256, 64),
                new SpriteFrame("moregames.png", 138, 27, 256, 32),
                new SpriteFrame("new.png", 60, 42, 64, 64),
                new SpriteFrame("newbest.png", 62, 62, 64, 64),
                new SpriteFrame("newgame.png", 148, 31, 256, 32),
                new SpriteFrame("number_3.png", 214, 43, 256, 64, 10),
                new SpriteFrame("number_big.png", 214, 26, 256, 32, 11),
                new SpriteFrame("number_small.png", 154, 19, 256, 32, 10),
                new SpriteFrame("oneshot.png", 128, 32, 128, 32),
                new SpriteFrame("pause_button.png", 36, 36, 64, 64),
                new SpriteFrame("pipeline.png", 91, 25, 128, 32),
                new SpriteFrame("play.png", 89, 31, 128, 32),
                new SpriteFrame("points.png", 36, 13, 64, 16, 2),
                new SpriteFrame("retry.png", 89, 31, 128, 32),
                new SpriteFrame("rock_24h.png", 135, 31, 256, 32),
                new SpriteFrame("scores.png", 62, 15, 64, 16),
                new SpriteFrame("shuiguo.png", 400, 43, 512, 64, 10),
                new SpriteFrame("stage.png", 58, 18, 64, 32),
                new SpriteFrame("stages.png", 62, 15, 64, 16),
                new SpriteFrame("start_general.png", 253, 279, 256, 512),
                new SpriteFrame("submit.png", 87, 26, 128, 32),
                new SpriteFrame("super_combo.png", 131, 78, 256, 128),
                new SpriteFrame("task_help1.png", 410, 58, 512, 64),
                new SpriteFrame("task_levelup.png", 289, 45, 512, 64),
                new SpriteFrame("task_number.png", 213, 26, 256, 32, 11),
                new SpriteFrame("taskborder.png", 245, 65, 256, 128),
                new SpriteFrame("time_mode.png", 89, 31, 128, 32),
                new SpriteFrame("timer_green.png", 45, 50, 64, 64),
                new SpriteFrame("timer_light.png", 45, 50, 64, 64),
                new SpriteFrame("timer_red.png", 45, 50, 64, 64),
                new SpriteFrame("best.png", 66, 21, 128, 32),
                new SpriteFrame("gameover.png", 343, 86, 512, 128),
                new SpriteFrame("gongrats.png", 343, 86, 512, 128),
                new SpriteFrame("guide.png", 97, 97, 128, 128),
                new SpriteFrame("chengzi.png", 256, 256, 256, 256)
        };


        // Texture settings are placed on the entries before the array is handed to setFrames, so
        // the frames already carry them when setFrames receives them.
        applyParams(frames);
        setFrames(frames);
    }

    /**
     * Positions 45 to 56, red_01.png to red_12.png, twelve in a row. Like the arrays below, final
     * fixes only the array reference, so its elements can still be overwritten by any caller.
     */
    public final static int redFrames[] = new int[] { 45, 46, 47, 48, 49, 50,
            51, 52, 53, 54, 55, 56 };
    /**
     * Positions 69 to 80, yellow_01.png to yellow_12.png.
     */
    public final static int yellowFrames[] = new int[] { 69, 70, 71, 72, 73,
            74, 75, 76, 77, 78, 79, 80 };
    /**
     * Positions 81 to 83: juice_green_1, _4 and _5, the entry with 64s first, then the two with
     * 128s.
     */
    public final static int juiceGreenFrames[] = new int[] { 81, 82, 83 };
    /**
     * Positions 33 to 44, green_01.png to green_12.png.
     */
    public final static int greenFrames[] = new int[] { 33, 34, 35, 36, 37, 38,
            39, 40, 41, 42, 43, 44 };
    /**
     * Starts at 58, white_01.png, so white_00.png at 57 is left out; eleven entries run to
     * white_11.png at 68.
     */
    public final static int whiteFrames[] = new int[] { 58, 59, 60, 61, 62, 63,
            64, 65, 66, 67, 68 };
    /**
     * Likewise starts at jfg_01.png, 22, leaving out jfg_00.png at 21, and ends at jfg_11.png, 32.
     */
    public final static int jfgFrames[] = new int[] { 22, 23, 24, 25, 26, 27,
            28, 29, 30, 31, 32 };
    /**
     * Positions 84 to 86, the three juice_greenx files.
     */
    public final static int juiceGreenxFrames[] = new int[] { 84, 85, 86 };
    /**
     * Positions 87 to 89, the three juice_red files.
     */
    public final static int juiceRedFrames[] = new int[] { 87, 88, 89 };
    /**
     * Positions 90 to 92: jw_1, jw_4 and jw_5.
     */
    public final static int jwFrames[] = new int[] { 90, 91, 92 };
    /**
     * Positions 93 to 95, the three juice_yellow files.
     */
    public final static int juiceYellowFrames[] = new int[] { 93, 94, 95 };
    /**
     * Positions 6 to 8: jb_1, jb_4 and jb_5.
     */
    public final static int jbFrames[] = new int[] { 6, 7, 8 };
    /**
     * Positions 3 to 5, huohua_01.png to huohua_03.png.
     */
    public final static int huohuaFrames[] = new int[] { 3, 4, 5 };
    /**
     * Positions 10 to 20, jfb_01.png to jfb_11.png, leaving out jfb_00.png at 9, as with the white
     * and jfg runs.
     */
    public final static int jfbFrames[] = new int[] { 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20 };
}
