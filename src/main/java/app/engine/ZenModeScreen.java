/*
 * Runs a 90-second round on the clock: while state is 0, each update refreshes the seconds
 * display, fires the alarm once at ten seconds left, and launches a new wave whenever timerBar's
 * visible count and the launch queue are both zero. At zero it clears the track and moves to state
 * 4, where advanceProgress runs with 131. draw picks the timer sprite from the same time left, so
 * the display and the logic agree.
 */
package app.engine;

import app.display.Layout;
import com.teltera.game.GameScene;

/**
 * Zen mode (82): a timed round of fruit only, nothing lost by letting fruit fall. The time left
 * shows beside a timer that turns from green to light to red, with the alarm for the last seconds;
 * when it is out the round posts its score as message 131.
 */
public final class ZenModeScreen extends GameScene {
    private static final long ROUND_MS = 90000L;
    private static final long LIGHT_MS = 30000L;
    private static final long ALARM_MS = 10000L;

    private final Sprite2 green;
    private final Sprite2 light;
    private final Sprite2 red;
    private final FallingFruit alarm;
    private final TileStrip seconds;
    private boolean alarmShown;
    private int wave;

    public ZenModeScreen(GameContext world) {
        super(world, 82);
        green = new Sprite2(world.atlas, 159);
        light = new Sprite2(world.atlas, 160);
        red = new Sprite2(world.atlas, 161);
        green.x = light.x = red.x = Layout.designWidth / 2f - 90f;
        green.y = light.y = red.y = Layout.designHeight / 2f - 25f;
        seconds = new TileStrip(world.atlas.getFrame(139), -1f, 2);
        seconds.setOffset(0f, -0.5f);
        seconds.x = green.x + green.width / 2f + 4f;
        seconds.y = green.y;
        alarm = new FallingFruit(world.atlas, 112);
    }

    @Override
    public void prepare() {
        super.prepare();
        wave = 0;
        alarmShown = false;
        // Hides the alarm until resetSprite starts it; draw skips it while finished is set.
        alarm.finished = true;
        seconds.setValue((int) (ROUND_MS / 1000));
    }

    private long timeLeft() {
        // Clamped at zero, so the equality test in update is reached once time runs out.
        return Math.max(0L, ROUND_MS - clock.getElapsed());
    }

    @Override
    public void update(GameContext app) {
        updateLayers(app);
        alarm.update(app);
        switch (state) {
            case 0:
                long left = timeLeft();
                // Rounds up: 1500 ms shows 2, 1000 shows 1, and only exactly 0 shows 0.
                seconds.setValue((int) ((left + 999L) / 1000L));
                if (left <= ALARM_MS && !alarmShown) {
                    alarmShown = true;
                    BeginnerRunnerScreen.resetSprite(alarm);
                    gameWorld.soundPlayer.queueSound(12);
                }
                if (left == 0L) {
                    controller.dirty = true;
                    track.clearActive();
                    gameWorld.soundPlayer.queueSound(16);
                    state = 4;
                    // Leaving here skips track.advance and spawning on the frame the round ends.
                    break;
                }
                track.advance(app);
                if (timerBar.getVisibleCount() == 0 && track.getLaunchQueueSize() == 0) {
                    wave++;
                    // Waves grow by one item every two waves: wave 1 gives 3, wave 2 gives 4, and
                    // from wave 14 on the count stays at 10.
                    int count = Math.min(3 + wave / 2, 10);
                    if (random.nextBoolean()) {
                        track.spawnRandomLayout(count);
                    } else {
                        track.spawnRow2(count);
                    }
                }
                break;
            case 4:
                advanceProgress(app, 131);
                break;
        }
    }

    @Override
    public void draw(RenderContext renderContext) {
        super.draw(renderContext);
        // Above 30 s the green sprite draws, above 10 s the light one, otherwise the red one.
        long left = timeLeft();
        (left > LIGHT_MS ? green : left > ALARM_MS ? light : red).draw(renderContext);
        seconds.draw(renderContext);
        if (!alarm.finished) {
            alarm.draw(renderContext);
        }
        if (state == 4 || state == 5) {
            progressBar.draw(renderContext);
        }
    }
}
