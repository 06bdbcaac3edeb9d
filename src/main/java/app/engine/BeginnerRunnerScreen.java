/*
 * A tutorial version of the endless runner that overlays one hint at a time. currentSprite selects
 * which of the three FallingFruit hints draw shows. update advances all three every frame. onHit
 * and the six-pass milestone in update switch the current hint, and prepare picks the intro hint.
 * canFire keeps each slot from reappearing within 5 seconds, and the static flags limit the intro
 * and start hints to one showing per process.
 */
package app.engine;

import app.bela.SpriteFrame;
import app.display.Layout;
import app.scene.Projectile;

/**
 * Shows one of three hint sprites at a time: sprites[0] on first entry, sprites[1] once play
 * starts, and sprites[2] after rejected hits.
 */
public final class BeginnerRunnerScreen extends EndlessRunnerScreen {
  private FallingFruit[] sprites;
  /**
   * Clock times at which each slot last fired, written by canFire and reset by prepare.
   */
  private long[] lastSpawn;
  private FallingFruit currentSprite;
  /**
   * Makes the first rejected hit after prepare show sprites[2], whatever the rejected-hit count.
   */
  private boolean firstUpdate = true;
  /**
   * True until the six-pass milestone is taken, so the start-hint check runs once per run.
   */
  private boolean waitingStart = true;
  /**
   * Static, so these are shared by every instance. This class never clears them once they are set.
   */
  public static boolean introShown = false;
  public static boolean gameStarted = false;
  /**
   * Counts rejected hits since the last accepted one.
   */
  private int frameCount = 0;
  /**
   * While true, update resets sprites[0] every frame, which holds the intro hint at its start.
   */
  private boolean firstFrame = true;

  public BeginnerRunnerScreen(GameContext paramGameState) {
    super(paramGameState);
    SpriteFrame f = gameWorld.atlas.getFrame(114);
    // Integer division comes before the subtraction. With designWidth 480 and a frame width of 60,
    // x = 240 - 60 - 5 = 175.
    float x = (float)((Layout.designWidth / 2) - f.width - 5);
    float y = (float)(Layout.designHeight / 2) - f.height / 2.0F - 5.0F;
    this.sprites = new FallingFruit[3];

    this.sprites[0] = new FallingFruit(gameWorld.atlas, 125);
    this.sprites[0].offsetX = -95.0F;
    this.sprites[0].offsetY = -63.0F;
    this.sprites[0].x = x;
    this.sprites[0].y = y;

    // The two later hints share one position, 5 units left of centre.
    x = (float)(Layout.designWidth * 0.5D - 5.0D);
    y = (float)((Layout.designHeight / 2) - f.height - 5);

    this.sprites[1] = new FallingFruit(gameWorld.atlas, 126);
    this.sprites[1].setOffset(-1.0F, -1.0F);
    this.sprites[1].x = x;
    this.sprites[1].y = y;

    this.sprites[2] = new FallingFruit(gameWorld.atlas, 127);
    this.sprites[2].setOffset(-1.0F, -0.9F);
    this.sprites[2].x = x;
    this.sprites[2].y = y;

    this.lastSpawn = new long[3];
    // -5000 lets the first canFire on each slot pass as soon as the clock is 0 or more.
    for (int i = 0; i < 3; i++)
      this.lastSpawn[i] = -5000L;
    this.firstFrame = true;

    this.currentSprite = this.sprites[0];
  }

  public static void resetSprite(FallingFruit paramFallingFruit) {
    // Puts every animated field back to its start value, so a reused hint replays from the
    // beginning.
    paramFallingFruit.scale = 1.0F;
    paramFallingFruit.finished = false;
    paramFallingFruit.alpha = 1.0F;
    paramFallingFruit.phase = 0;
    paramFallingFruit.active = true;
    paramFallingFruit.speed = -0.08F;
    paramFallingFruit.timer = 35.0F;
  }

  // Allows each slot to fire at most once every 5 seconds.
  private boolean canFire(int paramInt) {
    long l = clock.getElapsed();
    // The timestamp is stored only on success, so refused calls do not push the next window back.
    if (l - 5000L < this.lastSpawn[paramInt])
      return false;
    this.lastSpawn[paramInt] = l;
    return true;
  }

  @Override
  public final void onHit(Sprite3 paramSprite3, Projectile paramProjectile)
  {
    // An accepted hit restarts the run. Counters clear, and phase -1 lets the first band play its
    // sound again. sprites[1] is marked finished, which stops draw from showing it.
    if (tryConsumeHit(paramSprite3))
    {
      this.passedCount = 0;
      this.score2 = 0.0F;
      this.phase = -1;
      this.waitingStart = true;

      this.sprites[1].finished = true;
      this.sprites[1].phase = 2;

      if (this.firstFrame) {
        this.firstFrame = false;
      }
      addScore(paramSprite3.animation.points);
      this.frameCount = 0;
    }
    else {
      this.frameCount += 1;
      if (this.boosting) {
        // Already boosting: the boost is extended to one second past a full duration from now, and
        // 20 is added to score2.
        this.boostEndTime = (clock.getElapsed() + this.boostDuration + 1000L);
        this.score2 += 20.0F;
      } else {
        // The first rejected hit starts boosting, and updateSpeed applies it.
        this.boosting = true;
        updateSpeed();
      }
      // Shows sprites[2] on the third rejected hit since the last accepted one, or on the very
      // first call. This is still limited by slot 2's window.
      if (this.frameCount >= 3 || this.firstUpdate)
        if (canFire(2)) {
          resetSprite(this.sprites[2]);
          this.currentSprite = this.sprites[2];
        }
      this.firstUpdate = false;
    }
    this.scoreboard.setScore(this.score);
    this.effects.spawn(paramSprite3, paramProjectile);
    this.particles.emit(paramSprite3, paramProjectile);
    // Applied on every hit, accepted or not.
    paramSprite3.gravity = -2.2F;
  }

  @Override
  public final void draw(RenderContext paramRenderContext) {
    super.draw(paramRenderContext);
    FallingFruit localFallingFruit = this.currentSprite;
    // resetSprite clears finished, so a freshly shown hint is drawn until its fade or a hit finishes it.
    if ((localFallingFruit != null) && (!localFallingFruit.finished))
      this.currentSprite.draw(paramRenderContext);
  }

  @Override
  public final void update(GameContext paramGameState)
  {
    checkSpeedStage();
    // The best is shown live whenever the run beats it. bestScore itself is not written here.
    if (this.score > this.bestScore) {
      this.scoreboard.setBest(this.score);
    }
    switch (this.state) {
    case 0:
      this.scoreboard.setScore(this.score);
      this.controller.update(paramGameState);
      this.effects.update(paramGameState);
      this.track.advance(paramGameState);
      this.timerBar.update(paramGameState);
      this.particles.update(paramGameState);
      this.scoreboard.update(paramGameState);
      updateSpawning(paramGameState);
      updateSchedule();
      // After six passes, score2 counts time. Past 45 the scene switches to mode 4.
      if (this.passedCount >= 6) {
        if (this.waitingStart) {
          this.waitingStart = false;
          // canFire(1) is evaluated first, so slot 1's window is used up even when gameStarted is
          // already set. gameStarted is static, so only the first run in the process gets the
          // start hint.
          if ((canFire(1)) && (!gameStarted)) {
            gameStarted = true;
            resetSprite(this.sprites[1]);
            this.currentSprite = this.sprites[1];
          }
        }
        // score2 grows by the frame's delta steps, so play ends 45 steps after the milestone
        // unless an accepted hit zeroes score2 and passedCount first.
        this.score2 += paramGameState.getDeltaSteps();
        if (this.score2 > 45.0F) {
          this.state = 4;
          this.controller.dirty = true;
        }
        // i flips every 10 units of score2, and the sound plays on entering an even band. For
        // example, going from 19.9 to 20.1 turns i from 1 to 0.
        int i = (int)(this.score2 / 10.0F) & 0x1;
        if ((this.phase != i) && (i == 0)) {
          this.gameWorld.soundPlayer.queueSound(15);
        }
        this.phase = i;
      }
      break;
    // State 4 stops spawning and track movement and calls advanceProgress with 153, as
    // ClassicModeScreen does with 35.
    case 4:
      this.scoreboard.setScore(this.score);
      this.controller.update(paramGameState);
      this.effects.update(paramGameState);
      this.timerBar.update(paramGameState);
      this.particles.update(paramGameState);
      this.scoreboard.update(paramGameState);
      advanceProgress(paramGameState, 153);
      break;
    }
    int i = 0;
    while (i < this.sprites.length) {
      this.sprites[i].update(paramGameState);
      i++;
    }
    // sprites[0] is reset every frame until the first accepted hit clears firstFrame.
    if (this.firstFrame)
      resetSprite(this.sprites[0]);
  }

  @Override
  public final void prepare()
  {
    super.prepare();
    // Re-arming every window lets each slot fire again at once, as long as the clock reads 0 or
    // more.
    for (int i = 0; i < 3; i++)
      this.lastSpawn[i] = -5000L;
    this.firstFrame = true;
    this.frameCount = 0;
    this.firstUpdate = true;
    this.waitingStart = true;
    FallingFruit localObject;
    // Only the first prepare in the process shows the intro. Later ones set currentSprite to null,
    // so no hint shows until a hit or the milestone picks one.
    if (!introShown) {
      // If slot 0 is still inside its window, introShown stays false and currentSprite keeps its
      // previous value.
      if (!canFire(0) || introShown) {
        return;
      }
      introShown = true;
      resetSprite(this.sprites[0]);
      localObject = this.sprites[0];
    } else {
      localObject = null;
    }
    this.currentSprite = localObject;
  }
}
