/*
 * Tests cutting in classic mode on a GameHost. @Before starts the host, replaces the world's sound
 * output with one that records each queued sound id, and then starts mode 81, so tests can check
 * both sounds and classic.score. Cuts are made by host swipes through the activity's touch
 * handling, by projectiles added straight to world.controller, or by calling classicMode.onHit
 * with a new Projectile. Sprites are obtained from world.sprites by layer number, and their
 * gravity, angle and rotation axis are set by hand so their place is known when cut. Other tests
 * check that drawing leaves the GL matrix stack balanced, that body bounds repeat, and which
 * sprite class each layer gives.
 */
package com.teltera.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.engine.BodySprite;
import app.engine.SoundOutput;
import app.engine.BoxBodySprite;
import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.Sprite3;
import app.engine.BombSprite;
import app.math.Vector3;
import app.matrix.MatrixStack;
import app.scene.Projectile;
import app.scene.SpriteManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Slicing on a playing screen (classic mode), through the activity's touch handling.
 */
@RunWith(RobolectricTestRunner.class)
public class SlicingTest {
    private GameHost host;
    private GameContext world;
    private GameScene classic;
    private final List<Integer> sounds = new ArrayList<>();

    @Before
    public void playClassic() {
        host = new GameHost().start();
        world = host.activity.getGameWorld();
        // Replaced before startMode, so sounds queued while the mode starts are recorded too.
        world.soundPlayer = new SoundOutput() {
            @Override
            public void queueSound(int id) {
                sounds.add(id);
            }
        };
        host.activity.startMode(81);
        classic = host.activity.classicMode;
    }

    @Test
    public void aSwipeAcrossAFruitCutsItInTwo() {
        Sprite3 fruit = host.sliceNext(300);
        assertNotNull(fruit);
        // mirrored is the flag these tests read as cut, and a nonzero velocity shows the halves
        // were set moving.
        assertTrue(fruit.mirrored);
        assertTrue(fruit.velX != 0 || fruit.velY != 0);
        // The swipe may catch a neighbour too.
        assertTrue(classic.score >= fruit.animation.points);
        // The fruit's own hit sound id must have been queued.
        assertTrue(sounds.contains(fruit.animation.hitSound));
    }

    @Test
    public void aCutOffTheMiddleStillCutsAndTheHalvesTurnToIt() {
        Sprite3 fruit = world.sprites.obtainSprite(0);
        // Zero spin and gravity keep the fruit at its starting place until the swipe is handled;
        // angle2 then turns it 60 degrees about z.
        fruit.angularVel = 0f;
        fruit.gravity = 0f;
        fruit.angle2 = 60f;
        fruit.rotationAxis.x = 0;
        fruit.rotationAxis.y = 0;
        fruit.rotationAxis.z = 1;
        // The blade passes 9 above the centre, inside the fruit's round hit shape.
        host.swipe(-60f, 9f, 60f, 9f);
        host.frame();
        assertTrue(fruit.mirrored);
        // A level cut splits the fruit along its model x axis, which now points straight up (the
        // halves' order flipped).
        assertTrue(fruit.flipped);
        // matrixBuffer holds a column-major matrix, so elements 0 and 1 are the model x axis in
        // world x and y; 0 and 1 mean the axis points up, within 0.2.
        assertEquals(0f, fruit.matrixBuffer[0], 0.2f);
        assertEquals(1f, fruit.matrixBuffer[1], 0.2f);
        // Once the cut's pause is over, the halves spin apart.
        float turned = fruit.phaseX;
        host.frames(15);
        assertTrue(fruit.phaseX > turned);
    }

    @Test
    public void aSwipeThatMissesCutsNothing() {
        Sprite3[] flying = new Sprite3[32];
        Sprite3 fruit = null;
        float x = 0;
        while (fruit == null) {
            host.frame();
            // drainInto copies the flying sprites into the array and returns how many there are;
            // frames with none, or with the first below y -120, are skipped.
            int count = world.sprites.drainInto(flying);
            if (count == 0 || flying[0].getY() < -120) {
                continue;
            }
            fruit = flying[0];
            // The swipe is put 150 to the side of the fruit, toward x 0; for example, a fruit at x
            // 200 gives x 50, and one at -30 gives 120.
            x = fruit.getX() > 0 ? fruit.getX() - 150 : fruit.getX() + 150;
            // Another fruit near the swipe would be cut: wait for a frame where none is.
            for (int i = 1; i < count; i++) {
                // Any other sprite within 100 across and 140 up or down of the swipe's place
                // discards this frame, and the loop tries the next one.
                if (Math.abs(flying[i].getX() - x) < 100 && Math.abs(flying[i].getY() - fruit.getY()) < 140) {
                    fruit = null;
                }
            }
        }
        // A vertical swipe 80 long, from 40 above to 40 below the fruit's y, that passes 150 to
        // its side.
        host.swipe(x, fruit.getY() + 40, x, fruit.getY() - 40);
        assertFalse(fruit.mirrored);
        assertEquals(0, classic.score);
    }

    @Test
    public void threeCutsInOneRunGiveTheComboBonus() {
        int points = 0;
        // Layers 0, 1 and 2 are hit in the same run with no frame between them.
        for (int layer = 0; layer < 3; layer++) {
            Sprite3 fruit = world.sprites.obtainSprite(layer);
            classic.onHit(fruit, new Projectile());
            points += fruit.animation.points;
        }
        host.frames(10);
        // The score is the three fruits' points plus 5; for example, three fruits of 1 point each
        // give 8.
        assertEquals(points + 5, classic.score);
        assertTrue(sounds.contains(13));
    }

    @Test
    public void fruitThatFallsUncutIsReportedToTheScreen() {
        // Frames up to 400 times and waits for sound 15, which the test takes as fruit falling
        // uncut.
        for (int i = 0; i < 400 && !sounds.contains(15); i++) {
            host.frame();
        }
        assertTrue(sounds.contains(15));
    }

    @Test
    public void eachOfTheFiveNewestBladeSegmentsCuts() {
        Sprite3 fruit = world.sprites.obtainSprite(0);
        // With zero gravity the fruit stays put while the five segments are checked.
        fruit.gravity = 0f;
        // The fifth newest segment crosses the fruit; the four after it are far away.
        world.controller.addProjectile(0f, 20f, 40f, 0f, 0f);
        for (int i = 0; i < 4; i++) {
            world.controller.addProjectile(400f, 400f, 40f, 0f, 0f);
        }
        host.frame();
        assertTrue(fruit.mirrored);
    }

    @Test
    public void moreThanThirtyTwoFlyingSpritesAllMoveAndTheMatrixComesBack() {
        List<Sprite3> flying = new ArrayList<>();
        // Forty sprites, more than the array of 32 used elsewhere, each with x velocity 1; after
        // two frames every one must have moved right.
        for (int i = 0; i < 40; i++) {
            Sprite3 s = world.sprites.obtainSprite(0);
            s.setVelocityX(1f);
            flying.add(s);
        }
        host.frames(2);
        for (Sprite3 s : flying) {
            assertTrue(s.getX() > 0);
        }

        // The sprites are drawn nearer and nearer; the widgets after them are not moved.
        float[] z = {0};
        List<Float> saved = new ArrayList<>();
        GL10 tracking = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glPushMatrix":
                    saved.add(z[0]);
                    break;
                case "glPopMatrix":
                    z[0] = saved.remove(saved.size() - 1);
                    break;
                case "glTranslatef":
                    z[0] += (Float) args[2];
                    break;
                default:
                    break;
            }
            // Other GL10 calls return 0, false or null, so every method the draw uses can be
            // called on the proxy.
            return method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == boolean.class ? (Object) false : null;
        });
        RenderContext rc = host.activity.renderContext;
        GL10 gl = rc.gl;
        // The real GL is put back right after the draw, so later frames render normally.
        rc.gl = tracking;
        world.sprites.draw(rc);
        rc.gl = gl;
        assertEquals(0f, z[0], 0f);
    }

    @Test
    public void aBodysBoundsStayTheSameFromOneUpdateToTheNext() {
        Sprite3 body = world.sprites.obtainSprite(5);
        body.angle2 = 30f;
        body.rotationAxis.x = 0;
        body.rotationAxis.y = 0;
        body.rotationAxis.z = 1;
        MatrixStack stack = new MatrixStack();
        // The same stack and inputs are used twice, so equal boxes show that updateBounds does not
        // build on the bounds from the previous call.
        body.updateBounds(stack, new Vector3(), new Vector3());
        float maxX = body.bounds.maxX;
        float maxY = body.bounds.maxY;
        body.updateBounds(stack, new Vector3(), new Vector3());
        assertEquals(maxX, body.bounds.maxX, 1e-3f);
        assertEquals(maxY, body.bounds.maxY, 1e-3f);
    }

    @Test
    public void eachLayerGetsTheBodyItNeeds() {
        SpriteManager sprites = world.sprites;
        // Layer 0 gives exactly Sprite3, layers 4 and 7 give a BoxBodySprite, layer 5 a
        // BodySprite, and layer 10 a BombSprite.
        assertSame(Sprite3.class, sprites.obtainSprite(0).getClass());
        assertTrue(sprites.obtainSprite(4) instanceof BoxBodySprite);
        assertTrue(sprites.obtainSprite(7) instanceof BoxBodySprite);
        assertTrue(sprites.obtainSprite(5) instanceof BodySprite);
        assertTrue(sprites.obtainSprite(10) instanceof BombSprite);
    }
}
