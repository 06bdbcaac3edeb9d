/*
 * Exercises the rendering side: model and sprite loading through a started GameHost, the draws the
 * GL records, the UV bytes that TileStrip and ProgressBar write, the splash frame lists and
 * MatrixStack rotation. The strip and bar tests compare raw UV bytes against slices of a frame's
 * uvData. They rely on each cell taking exactly 32 bytes, eight floats.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bela.ModelCatalog;
import app.bela.ModelEntry;
import app.bela.SpriteFrame;
import app.math.Vector3;
import app.matrix.MatrixStack;
import app.math.MathPool;
import com.teltera.game.GameHost;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void assetsLoadThroughTheEncryptedReaderAndDrawsReachTheGl() {
        GameHost host = new GameHost().start();
        ModelEntry bomb = ModelCatalog.instance.getModel(10);
        assertTrue(bomb.body.vertexCount > 0);
        assertEquals(2, bomb.children.length);
        SpriteAssets atlas = host.activity.getGameWorld().atlas;
        assertTrue(atlas.getFrame(123).loaded);

        // Clearing before one frame makes the draw map hold only that frame's draws. The test then
        // looks for a texture name whose atlas index is 123, and -1 means none was drawn.
        host.gl.clearDraws();
        host.frame();
        int background = host.gl.drawsByTexture().keySet().stream().filter(name -> host.gl.textureIndex(name) == 123).findFirst().orElse(-1);
        assertTrue(background > 0);
    }

    @Test
    public void aDigitStripShowsTheNumberItIsGiven() {
        SpriteAssets atlas = new SpriteAssets(RuntimeEnvironment.getApplication().getResources());
        atlas.loadSprites();
        SpriteFrame digits = atlas.getFrame(138);
        // setValue(305) fills three cells. 18 vertices is six per cell, and 96 bytes is 3 × 32
        // bytes of UVs.
        TileStrip strip = new TileStrip(digits, -1.5f, 10);
        strip.setValue(305);
        assertEquals(18, strip.vertexCount);
        byte[] shown = new byte[96];
        ByteBuffer uvs = strip.texCoordBuffer.duplicate();
        uvs.get(shown);
        for (int cell = 0; cell < 3; cell++) {
            // For cell 1 the digit is 0, so strip bytes 32..64 must equal the digit frame's bytes
            // 0..32. For cell 2 the digit is 5, which is frame bytes 160..192.
            int digit = "305".charAt(cell) - '0';
            assertTrue(Arrays.equals(Arrays.copyOfRange(digits.uvData, digit * 32, digit * 32 + 32), Arrays.copyOfRange(shown, cell * 32, cell * 32 + 32)));
        }
    }

    @Test
    public void aOneCellBarGivenItsCountOrMoreLightsItsLastCell() {
        GameHost host = new GameHost().start();
        SpriteFrame lives = host.activity.getGameWorld().atlas.getFrame(130);
        ProgressBar bar = new ProgressBar(lives, 1);
        bar.setLitCount(6);
        bar.draw(host.activity.renderContext);
        byte[] last = new byte[32];
        ByteBuffer uvs = bar.texCoordBuffer.duplicate();
        // The sixth cell starts at 5 × 32 = 160. It must hold frame bytes 32..64, the block the
        // test name takes as lit.
        uvs.position(5 * 32);
        uvs.get(last);
        assertTrue(Arrays.equals(Arrays.copyOfRange(lives.uvData, 32, 64), last));
    }

    @Test
    public void eachSplashListPointsAtItsOwnImages() {
        SpriteAssets atlas = new SpriteAssets(RuntimeEnvironment.getApplication().getResources());
        atlas.loadSprites();
        // Each index in the static lists must name a resource with the matching prefix, which
        // catches a list that points at another splash's images.
        for (int i : SpriteAssets.jwFrames) {
            assertTrue(atlas.getFrame(i).resourceName.startsWith("jw_"));
        }
        for (int i : SpriteAssets.juiceYellowFrames) {
            assertTrue(atlas.getFrame(i).resourceName.startsWith("juice_yellow_"));
        }
    }

    @Test
    public void theMatrixStackTurnsInDegreesAndPopsBack() {
        // The pool is initialized first, as every math test here does.
        MathPool.initialize();
        MatrixStack stack = new MatrixStack();
        stack.loadIdentity();
        stack.pushCopy();
        stack.rotate(90f, new Vector3(0, 0, 1));
        // A 90 turn about z takes (1,0,0) to (0,1,0), so rotate takes degrees. After pop, the
        // pushed identity leaves x at 1.
        Vector3 turned = stack.apply(new Vector3(1, 0, 0));
        assertEquals(0, turned.x, 1e-9);
        assertEquals(1, turned.y, 1e-9);
        stack.pop();
        Vector3 back = stack.apply(new Vector3(1, 0, 0));
        assertEquals(1, back.x, 1e-9);
    }
}
