package com.teltera.game;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.teltera.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.ads.AdManager;
import app.ads.GameListener;

import app.bela.ModelCatalog;

import app.engine.AtlasStage;
import app.engine.BeginnerPuzzleScene;
import app.engine.BeginnerRunnerScreen;
import app.engine.ClassicModeScreen;
import app.engine.SoundOutput;
import app.engine.EndlessRunnerScreen;
import app.engine.GameContext;
import app.engine.RenderContext;
import app.engine.SoundManager;
import app.engine.SpriteAssets;
import app.engine.ZenModeScreen;

import app.display.Layout;
import screen.LoadingScreen;
import screen.ParentScreen;
import screen.PauseScreen;
import screen.ScreenListener;
import app.math.MathPool;
import shape.Vector2Pool;

import game.stage.HomeStage;
import game.stage.ModeSelectStage;
import game.stage.ResultStage;

/**
 * Main Activity for the fruit game.
 * Hosts the GL surface, dispatches touch input to the current screen
 * and switches between game modes and menu screens.
 */
public class TelteRaActivity extends AbstractTelteRaActivity
        implements GLSurfaceView.Renderer, View.OnClickListener,
                   View.OnTouchListener, ScreenListener, GameListener {

    // ── Static constants ──────────────────────────────────────────────────
    public static final int INITIAL_FLAG = 0;

    /** Shared sound player instance */
    private static SoundOutput soundPlayer;

    /** DES cipher key for asset decryption */
    private static final String CIPHER_KEY = "KEY_HERE";

    // ── UI / system fields ────────────────────────────────────────────────
    protected volatile GameScreen currentScreen = null;
    protected GameContext gameWorld = null;
    protected GLSurfaceView glView = null;
    public RenderContext renderContext = null;
    private Object lock = new Object();

    private View adArea;
    private View optionView;
    private View pauseView;

    float touchX = 0;
    float touchY = 0;
    private float offsetY = 0;
    private float offsetX = 0;
    protected boolean angleLatched = false;
    protected double lastAngle = 0;
    protected double angleThreshold = Math.PI / 3.0;
    private float scaleX = 1;
    private float scaleY = 1;

    // ── Game mode instances ───────────────────────────────────────────────
    protected ClassicModeScreen classicMode;
    private ZenModeScreen zenMode;
    private PuzzleScene taskMode;
    private EndlessRunnerScreen pipelineMode;
    protected HomeStage homeScreen;
    private ModeSelectStage modeSelectScreen;
    protected ResultStage resultScreen;
    private LoadingScreen loadingScreen;
    private PauseScreen pauseScreen;

    // ── Static utilities ──────────────────────────────────────────────────

    /**
     * Opens an encrypted asset from the given AssetManager, returning
     * a ByteArrayInputStream of the decrypted data, or null on failure.
     */
    public static ByteArrayInputStream openEncryptedAsset(AssetManager manager, String assetPath) {
        try {
            // A failed decrypt yields a null array, which makes the ByteArrayInputStream
            // constructor throw. That is caught here, so callers get null for any failure.
            return new ByteArrayInputStream(decryptAsset(manager, assetPath));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts a DES-encrypted asset and returns its raw bytes.
     * Exceptions are caught silently and null is returned on failure.
     *
     * @param manager    AssetManager to open the asset from
     * @param assetPath  Asset file name
     * @return           Decrypted bytes, or null on failure
     */
    private static byte[] decryptAsset(AssetManager manager, String assetPath) {
        try {
            InputStream raw = manager.open(assetPath);
            // The key bytes come from the platform default charset. A key that is too short for
            // DES makes init throw, and the method then returns null.
            SecretKeySpec key = new SecretKeySpec(CIPHER_KEY.getBytes(), "DES");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // ECB with PKCS5 padding strips 1 to 8 padding bytes from the last block, so the
            // output is shorter than the asset file.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            CipherInputStream cipherInputStream = new CipherInputStream(raw, cipher);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            // Closing the cipher stream also closes the underlying asset stream.
            cipherInputStream.close();
            outputStream.flush();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            outputStream.close();
            return outputStream.toByteArray();
        } catch (Exception e) {
            // A missing asset, a wrong key or bad padding all end here as null rather than an
            // exception.
            return null;
        }
    }

    // ── Button image loader ───────────────────────────────────────────────
    /**
     * Loads a button image from the encrypted {@code beladata/} assets.
     * Called from {@link #onCreate(Bundle)} for the three pause screen
     * buttons (menu, resume, retry).
     */
    private void setButtonBackground(View button, int resId) {
        AssetManager assets = getAssets();
        String iconFile;
        // Ids not listed fall back to icon.png. The numeric cases must match the literals passed
        // from onCreate.
        switch (resId) {
            case R.animator.fragment_close_exit:  iconFile = "music_close.png";  break;
            case R.animator.fragment_fade_enter:  iconFile = "music_open.png";   break;
            case R.animator.fragment_fade_exit:   iconFile = "shake_close.png";  break;
            case R.animator.fragment_open_enter:  iconFile = "shake_open.png";   break;
            case R.animator.fragment_open_exit:   iconFile = "pause_button.png"; break;
            case 2130837510:                      iconFile = "menu_a.png";       break;
            case 2130837511:                      iconFile = "play_a.png";       break;
            case 2130837512:                      iconFile = "retry_a.png";      break;
            default:                              iconFile = "icon.png";         break;
        }
        Drawable bg = Drawable.createFromStream(
                openEncryptedAsset(assets, "beladata/" + iconFile), null);
        button.setBackgroundDrawable(bg);
    }

    // ── Screen layering helpers ───────────────────────────────────────────
    /**
     * Follows the parent chain of layered screens down to the underlying
     * playing-state screen, falling back to the home screen.
     */
    private GameScreen resolveScreen(GameScreen screen) {
        // A playing screen returns itself. Pause (77) returns a playing parent, otherwise home.
        // Loading (78) returns a playing parent, climbs through a pause parent, otherwise returns
        // home. Null and other states return home.
        while (screen != null) {
            // Found a playing screen — return it
            if (isPlayingState(screen.stateId))
                return screen;

            // Every non-playing screen reaching this line must implement ParentScreen, or the cast
            // throws ClassCastException.
            ParentScreen ps = (ParentScreen) screen;
            GameScreen parent = ps.parent();
            switch (screen.stateId) {
                // Pause screen
                case 77:
                    if (parent != null && isPlayingState(parent.stateId))
                        return parent;
                    return homeScreen;
                // Loading screen
                case 78:
                    if (parent == null)
                        return homeScreen;
                    if (isPlayingState(parent.stateId))
                        return parent;
                    // Loading over pause over game resolves to the game. The loop ends because the
                    // pause case always returns.
                    if (parent.stateId == 77) {
                        screen = parent;
                        continue;
                    }
                    return homeScreen;
            }
            // Unknown state — fall back to home
            return homeScreen;
        }
        return homeScreen;
    }

    /**
     * Switches to the next screen. The current screen is paused and released
     * and the next one prepared and resumed, unless both share a state ID.
     */
    private void switchScreen(GameScreen next) {
        if (next == null)
            next = homeScreen;

        synchronized (lock) {
            GameScreen current = currentScreen;
            if (current == null) {
                next.prepare();
                next.resume();
                currentScreen = next;
                postStateMessage(next.stateId);
                return;
            }

            // With the same state ID, only the reference is swapped. Neither screen is paused,
            // released, prepared or resumed.
            if (current.stateId == next.stateId) {
                currentScreen = next;
                postStateMessage(next.stateId);
                return;
            }

            // The old screen is paused and released before the new one is prepared, all under
            // lock.
            current.pause();
            current.release();
            next.prepare();
            next.resume();
            currentScreen = next;
            postStateMessage(next.stateId);
        }
    }

    // ── UI state helpers ──────────────────────────────────────────────────

    /**
     * @return true if the given state ID identifies an active gameplay screen
     */
    private static boolean isPlayingState(int stateId) {
        // Only 79 to 85 count as gameplay. Pause (77) and loading (78) do not.
        switch (stateId) {
            case 79:  // task mode
            case 80:
            case 81:  // classic mode
            case 82:  // zen mode
            case 83:  // pipeline mode
            case 84:
            case 85:
                return true;
            default:
                return false;
        }
    }

    /**
     * Posts the activity's handler message corresponding to the given
     * screen state so the UI layer can update accordingly.
     */
    private void postStateMessage(int stateId) {
        int msgId;
        // Codes 0 to 5 match the UI cases in handleMessage. Unknown state IDs post nothing.
        switch (stateId) {
            case 77:  // pause screen
                msgId = 4;
                break;
            case 78:  // loading screen
                msgId = 5;
                break;
            case 79:  // task mode
            case 81:  // classic mode
            case 82:  // zen mode
            case 83:  // pipeline mode
                msgId = 3;
                break;
            case 80:
                msgId = 0;
                break;
            case 84:
                msgId = 1;
                break;
            case 85:
                msgId = 2;
                break;
            default:
                return;
        }
        postMessage(msgId);
    }

    // ── UI result submission ──────────────────────────────────────────────
    /**
     * Stores a new best score for the finished mode if it beats the saved
     * one, fills in the result screen and transitions there.
     *
     * @param modeKind Game state ID (79=Task, 81=Classic, 82=Zen, 83=Pipeline)
     */
    private void submitScore(int modeKind) {
        resultScreen.setNewBest(false);
        // Defaults to the classic score and key. 81 and any unlisted kind keep them.
        int count = classicMode.score;
        String prefsKey = "class_highscore";

        switch (modeKind) {
            case 79:  // task mode
                // The level is zero-based, so level 4 is recorded as 5 stages.
                count = taskMode.dispenser.getLevel() + 1;
                prefsKey = "task_maxstage";
                break;
            case 82:  // zen mode
                count = zenMode.score;
                prefsKey = "zen_highscore";
                break;
            case 83:  // pipeline mode
                count = pipelineMode.score;
                prefsKey = "pipeline_highscore";
                break;
        }

        // Check and save new high score
        int prevCount = PreferenceManager.getDefaultSharedPreferences(this).getInt(prefsKey, 0);
        // Only a strictly higher count is saved. A tie or a first game scoring 0 leaves the stored
        // value and the new-best flag unchanged.
        if (count > prevCount) {
            resultScreen.setNewBest(true);
            SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            preferencesEditor.putInt(prefsKey, count);
            preferencesEditor.commit();
        }

        resultScreen.setCount(count);
        AdManager.checkConsentOnUi();
        resultScreen.setKind(modeKind);

        System.currentTimeMillis();
        synchronized (resultScreen) {
        }
        switchScreen(resultScreen);
    }

    // ── Pause logic ───────────────────────────────────────────────────────
    private void pauseGame() {
        synchronized (TelteRaActivity.this) {
            GameScreen current = resolveScreen(currentScreen);
            // Only 79, 81, 82 and 83 can be paused. States 80, 84 and 85 count as playing but
            // return here.
            switch (current.stateId) {
                case 79:  // task mode
                case 81:  // classic mode
                case 82:  // zen mode
                case 83:  // pipeline mode
                    break;
                default:
                    return;
            }
            // The game is paused and kept as the pause screen's next screen without being
            // released, so resume can continue it.
            current.pause();
            pauseScreen.setNextScreen(current);
            pauseScreen.activate();
            synchronized (lock) {
                currentScreen = pauseScreen;
            }
            postStateMessage(pauseScreen.stateId);
        }
    }

    // ── Message handler ───────────────────────────────────────────────────
    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                optionView.setVisibility(View.VISIBLE);
                break;
            case 1:
                optionView.setVisibility(View.VISIBLE);
                break;
            case 2:
                optionView.setVisibility(View.GONE);
                break;
            case 3:   // game mode started
                optionView.setVisibility(View.GONE);
                break;
            case 4:   // pause screen shown
                optionView.setVisibility(View.GONE);
                soundPlayer.stop();
                pauseView.setVisibility(View.VISIBLE);
                break;
            case 5:   // loading screen shown
                optionView.setVisibility(View.GONE);
                pauseView.setVisibility(View.GONE);
                break;
            case 11:  // rendering paused
                // Stops continuous rendering. onClick and onResume switch it back.
                glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                break;
            case 35:  // classic mode result
                soundPlayer.barrier();
                submitScore(81);
                break;
            case 131: // zen mode result
                soundPlayer.barrier();
                submitScore(82);
                break;
            case 42:  // start shake
                renderContext.setShake(60);
                // The "Shake" preference defaults to true. When it is false, only the on-screen
                // shake runs.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Shake", true)) {
                    Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    v.vibrate(580);
                }
                break;
            case 40:  // stop shake
                renderContext.setShake(0);
                soundPlayer.queueSound(16);
                break;
            case 8:
                pauseGame();
                break;
            case 140: // task mode result
                soundPlayer.barrier();
                submitScore(79);
                break;
            case 153: // pipeline mode result
                soundPlayer.barrier();
                submitScore(83);
                break;
            case 79:  // start task mode
                AdManager.onPlayStartOnUi(79);
                // onResume is called directly to re-post the current state message and restart
                // sound and continuous rendering.
                onResume();
                break;
            case 81:  // start classic mode
                AdManager.onPlayStartOnUi(81);
                onResume();
                break;
            case 82:  // start zen mode
                AdManager.onPlayStartOnUi(82);
                onResume();
                break;
            case 83:  // start pipeline mode
                AdManager.onPlayStartOnUi(83);
                onResume();
                break;
            case 65:
                AdManager.rateApp();
                onResume();
                break;
            case 66:  // retry from result
                // Retry reuses the mode kind stored by the last submitScore.
                AdManager.onPlayStartOnUi(resultScreen.getKind());
                onResume();
                break;
            case 67:
                AdManager.openDeveloperPageStatic();
                onResume();
                break;
            case 17:
                AdManager.rateApp();
                onResume();
                break;
            case 19:
                AdManager.openDeveloperPageStatic();
                onResume();
                break;
            case 18:
                AdManager.showInterstitialOnUi();
                break;
            default:
                break;
        }
    }

    // ── Click handling ────────────────────────────────────────────────────
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.music_bt)
            return;
        switch (id) {
            case R.id.pauseview_menu: {
                // Resolves the pause screen to the game it covers. Without a playing parent this
                // is the home screen.
                GameScreen mode = resolveScreen(pauseScreen);
                // The pause screen draws the game, so the game is released under the frame's lock.
                synchronized (lock) {
                    mode.release();
                    homeScreen.prepare();
                    homeScreen.resume();
                    // currentScreen is set to the game first, so switchScreen treats the game, not
                    // the pause screen, as the screen being left.
                    currentScreen = mode;
                }
                switchScreen(homeScreen);
                break;
            }
            case R.id.pauseview_resume: {
                GameScreen mode = resolveScreen(pauseScreen);
                mode.resume();
                synchronized (lock) {
                    currentScreen = mode;
                }
                // Current and next share a state ID, so switchScreen only re-posts state message
                // 3.
                switchScreen(mode);
                break;
            }
            case R.id.pauseview_retry: {
                GameScreen mode = resolveScreen(pauseScreen);
                synchronized (lock) {
                    mode.release();
                    mode.prepare();
                    mode.resume();
                    currentScreen = mode;
                }
                switchScreen(mode);
                break;
            }
            default:
                break;
        }
        // Every click that gets past the music check, including unknown ids, hides the pause view
        // and restarts sound and continuous rendering.
        pauseView.setVisibility(View.GONE);
        soundPlayer.start();
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    // ── Activity lifecycle ────────────────────────────────────────────────
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.game);

        adArea = findViewById(R.id.ad_area);
        optionView = findViewById(R.id.option_view);
        pauseView = findViewById(R.id.pauseview);

        // Pause screen buttons
        View menuButton = pauseView.findViewById(R.id.pauseview_menu);
        menuButton.setOnClickListener(this);
        setButtonBackground(menuButton, 2130837510);

        View resumeButton = pauseView.findViewById(R.id.pauseview_resume);
        resumeButton.setOnClickListener(this);
        setButtonBackground(resumeButton, 2130837511);

        View retryButton = pauseView.findViewById(R.id.pauseview_retry);
        retryButton.setOnClickListener(this);
        setButtonBackground(retryButton, 2130837512);

        // Configure display dimensions
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The longer side is always taken as width, whatever the current orientation.
        int screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        displayMetrics.widthPixels = screenWidth;
        displayMetrics.heightPixels = screenHeight;

        // The world is 320 units tall. Example: 1920x1080 gives scale 3.375 and world width 568
        // (568.9 truncated).
        float scale = screenHeight / 320.0F;
        Layout.scale = scale;
        Layout.worldHeight = 320;
        int worldWidthPx = (int) (screenWidth / Layout.scale);
        Layout.worldWidth = worldWidthPx;
        Layout.designHeight = 320;
        Layout.designWidth = worldWidthPx;
        Layout.screenHeight = screenHeight;
        Layout.screenWidth = screenWidth;

        scaleX = Layout.scale;
        scaleY = Layout.scale;
        // The offsets put the world origin at the screen centre, e.g. offsetX 284 for a
        // 568-unit-wide world.
        offsetY = 320 / 2;
        offsetX = worldWidthPx / 2;

        Vector2Pool.initialize();
        MathPool.initialize();

        // Load sprite assets
        SpriteAssets sprites;
        // Screens at least 480 px tall use AtlasStage.
        if (Layout.screenHeight >= 480) {
            sprites = new AtlasStage(getResources());
        } else {
            sprites = new SpriteAssets(getResources());
        }
        sprites.loadSprites();

        ModelCatalog models = new ModelCatalog();
        models.initModels(getResources());
        // handler was created by super.onCreate and must exist before the context is built.
        gameWorld = new GameContext(this, handler, models, sprites);
        renderContext = new RenderContext(sprites);

        // Sound setup
        SoundOutput oldPlayer = soundPlayer;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        soundPlayer = SoundManager.getInstance(this, sp.getBoolean("sound", true));
        gameWorld.soundPlayer = soundPlayer;
        if (oldPlayer != null && oldPlayer != soundPlayer)
            oldPlayer.stop();
        if (soundPlayer != null)
            soundPlayer.start();

        // ── Create game modes ──────────────────────────────────────────
        classicMode = new ClassicModeScreen(gameWorld);
        zenMode = new ZenModeScreen(gameWorld);

        // Task mode: beginner variant until stage 10 has been reached
        int maxStage = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("task_maxstage", 0);
        // Saved stages 0 to 9 select the beginner scene.
        taskMode = (maxStage < 10f) ? new BeginnerPuzzleScene(gameWorld) : new PuzzleScene(gameWorld);

        // Pipeline mode: beginner variant until a high score of 100
        int pipelineHigh = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pipeline_highscore", 0);
        // A saved pipeline best below 100 selects the beginner runner.
        pipelineMode = (pipelineHigh < 100f) ? new BeginnerRunnerScreen(gameWorld) : new EndlessRunnerScreen(gameWorld);

        // Non-game screens
        homeScreen = new HomeStage(gameWorld);
        modeSelectScreen = new ModeSelectStage(gameWorld);
        resultScreen = new ResultStage(gameWorld);
        loadingScreen = new LoadingScreen(this);
        pauseScreen = new PauseScreen(this);

        // Start with home screen
        switchScreen(homeScreen);

        // Configure GL surface
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        glView.setOnTouchListener(this);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        LinearLayout wrap = (LinearLayout) findViewById(R.id.glview_wrap);
        wrap.addView(glView);

        // Initialize monetization and register this activity as result listener
        AdManager.setHostActivity(this);
        AdManager.initOnUi();
        AdManager.attachGame(this);

        // Dim the system bars
        glView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    // ── GLSurfaceView.Renderer ────────────────────────────────────────────
    @Override
    public final void onDrawFrame(GL10 gl) {
        GameScreen screen = currentScreen;
        if (screen == null) return;

        long elapsed = System.currentTimeMillis() - lastFrameTime;
        // Sleeps out the rest of frameIntervalMs, at least 2 ms. Example: 10 ms elapsed gives a 15
        // ms sleep, 30 ms elapsed gives 2 ms.
        long sleepTime = Math.max(2, frameIntervalMs - elapsed);
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Stamped after the sleep, so the next frame's elapsed time covers update, draw and buffer
        // swap.
        lastFrameTime = System.currentTimeMillis();

        renderContext.gl.glClearDepthf(1.0f);
        // Only the depth buffer is cleared each frame.
        renderContext.gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);

        // Orthographic projection centered on the world area
        RenderContext rc = renderContext;
        float halfWidth = Layout.worldWidth / 2.0f;
        float halfHeight = Layout.worldHeight / 2.0f;
        rc.gl.glMatrixMode(GL10.GL_PROJECTION);
        rc.gl.glLoadIdentity();
        // Origin at the centre with y pointing up, matching the touch conversion in onTouch.
        rc.gl.glOrthof(-halfWidth, halfWidth, -halfHeight, halfHeight, -2000.0f, 210.0f);
        rc.gl.glMatrixMode(GL10.GL_MODELVIEW);
        rc.gl.glLoadIdentity();

        // Update and render under the lock that screen switches take, so a screen is not released
        // while this frame still uses it. The screen is read again once the lock is held.
        synchronized (lock) {
            screen = currentScreen;
            if (!screen.isPaused()) {
                renderContext.beginFrame(gameWorld);
                gameWorld.tick();
                screen.update(gameWorld);
            }
            screen.draw(renderContext);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        GameScreen screen = currentScreen;
        if (screen != null) {
            // Only 80, 84 and 85 are prepared again. A game under the pause screen stays paused.
            switch (screen.stateId) {
                case 80:
                case 84:
                case 85:
                    screen.prepare();
                    screen.resume();
                    break;
            }
            postStateMessage(screen.stateId);
        }
        soundPlayer.start();
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        renderContext.gl = gl;
        gl.glViewport(0, 0, width, height);
        Layout.setViewport(width, height);
        int d = Layout.worldWidth;
        // Touch scale comes from the real surface size. Example: 1920x1080 over 568x320 gives
        // scaleX 3.38 and scaleY 3.375.
        scaleX = (float) width / (float) d;
        d = Layout.worldHeight;
        scaleY = (float) height / (float) d;
    }

    // ── Touch handling ────────────────────────────────────────────────────
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GameScreen screen = currentScreen;
        // On non-playing screens the position is only stored. handleTouch is not called and no
        // trail is built.
        if (screen != null && !isPlayingState(screen.stateId)) {
            // Pixels become world units with y flipped and the origin at the centre. Example:
            // (960, 540) on 1920x1080 maps to about (0.4, 0).
            touchX = event.getX() / scaleX - offsetX;
            touchY = -event.getY() / scaleY + offsetY;
            return true;
        }

        GameScreen current = currentScreen;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX() / scaleX - offsetX;
                touchY = -event.getY() / scaleY + offsetY;
                if (current != null)
                    current.handleTouch(touchX, touchY, MotionEvent.ACTION_DOWN);
                break;

            case MotionEvent.ACTION_MOVE: {
                float ptX = event.getX() / scaleX - offsetX;
                float ptY = -event.getY() / scaleY + offsetY;
                // Guards touchX, touchY and the angle latch, shared with pauseGame and the
                // lifecycle code that locks the activity.
                synchronized (TelteRaActivity.this) {
                    float dx = ptX - touchX;
                    float dy = ptY - touchY;
                    double normSq = Math.pow(dx, 2) + Math.pow(dy, 2);
                    // Ignore movements shorter than 8 units
                    if (!(normSq < 64)) {
                        double length = Math.sqrt(normSq);
                        // acos gives 0..π and the sign of dy gives the full direction. Subtracting
                        // π/2 makes 0 point up and right -π/2, and the wrap keeps the angle at or
                        // above -π.
                        double angle = (dy < 0 ? -1.0 : 1.0) * Math.acos(dx / length);
                        angle -= Math.PI / 2.0;
                        if (angle < -Math.PI) angle += Math.PI * 2.0;

                        int soundId = -1;
                        // A short segment clears the latch, so the next long segment plays a start
                        // sound.
                        if (length < 20.0) {
                            angleLatched = false;
                            lastAngle = angle;
                        } else {
                            // Normalised to (-π, π], so a turn across the ±π boundary is measured
                            // the short way.
                            double angleDelta = lastAngle - angle;
                            if (angleDelta > Math.PI)
                                angleDelta -= Math.PI * 2.0;
                            else if (angleDelta <= -Math.PI)
                                angleDelta += Math.PI * 2.0;

                            // A sharp turn or the start of a swipe plays a slash sound
                            if (Math.abs(angleDelta) > angleThreshold) {
                                soundId = length > 60.0 ? 10 : 9;
                            } else if (!angleLatched) {
                                soundId = length > 60.0 ? 8 : 7;
                            }

                            angleLatched = true;
                            lastAngle = angle;
                        }

                        // The point is still added while the timer is stopped; only the sound is
                        // muted.
                        if (soundId != -1 && !gameWorld.controller.dirty)
                            soundPlayer.queueSound(soundId);

                        float degrees = (float) Math.toDegrees(angle);
                        gameWorld.controller.addProjectile(ptX, ptY, (float) length, degrees, (float) angle);
                        touchX = ptX;
                        touchY = ptY;
                    }
                }
                // Passes the last accepted point, not the raw finger position.
                if (current != null) {
                    current.handleTouch(touchX, touchY, MotionEvent.ACTION_MOVE);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchX = event.getX() / scaleX - offsetX;
                touchY = -event.getY() / scaleY + offsetY;
                if (current != null)
                    current.handleTouch(touchX, touchY, MotionEvent.ACTION_UP);
                break;
        }
        return true;
    }

    // ── Screen switching API ──────────────────────────────────────────────
    /**
     * Returns the shared game context used by all game-mode screens.
     */
    public final GameContext getGameWorld() {
        return gameWorld;
    }

    /**
     * Switches back to the home/menu screen.
     */
    public final void showHomeScreen() {
        synchronized (lock) {
            currentScreen = homeScreen;
        }
        homeScreen.prepare();
        homeScreen.resume();
        postStateMessage(homeScreen.stateId);
    }

    /**
     * Makes a screen current again as it was left, when a covering screen such as loading is done.
     * It is not prepared again, so a game under it goes on where it was.
     */
    @Override
    public final void returnTo(GameScreen next) {
        synchronized (lock) {
            currentScreen = next;
        }
        postStateMessage(next.stateId);
    }

    /**
     * Switches to the mode select screen.
     */
    public final void showModeSelect() {
        switchScreen(modeSelectScreen);
    }

    /**
     * Switches to the given game mode, carrying the saved best score over
     * into the mode and upgrading beginner variants once they are outgrown.
     *
     * @param modeKind Game state ID (79=Task, 81=Classic, 82=Zen, 83=Pipeline)
     */
    public final void startMode(int modeKind) {
        GameScene nextMode;
        switch (modeKind) {
            case 79:  // task mode
                // The zero-based level plus 1 reaching 10 replaces the beginner scene with a full
                // PuzzleScene.
                if (taskMode.dispenser.getLevel() + 1 >= 10f && taskMode instanceof BeginnerPuzzleScene)
                    taskMode = new PuzzleScene(gameWorld);
                nextMode = taskMode;
                break;
            case 81:  // classic mode
                nextMode = classicMode;
                int classicHigh = PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("class_highscore", 0);
                int classicScore = nextMode.score;
                // bestScore becomes the larger of the current score and the saved best. Example:
                // score 0 with saved 250 gives 250.
                if (classicScore > classicHigh)
                    nextMode.bestScore = classicScore;
                else
                    nextMode.bestScore = classicHigh;
                break;
            case 82:  // zen mode
                nextMode = zenMode;
                int zenHigh = PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("zen_highscore", 0);
                int zenScore = nextMode.score;
                if (zenScore > zenHigh)
                    nextMode.bestScore = zenScore;
                else
                    nextMode.bestScore = zenHigh;
                break;
            case 83:  // pipeline mode
                int pipeHigh = PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("pipeline_highscore", 0);
                int pipeScore = pipelineMode.score;
                if (pipeScore > pipeHigh)
                    pipelineMode.bestScore = pipeScore;
                else
                    pipelineMode.bestScore = pipeHigh;
                // Switch to the full pipeline mode once 100 is reached
                int bestScore = pipelineMode.bestScore;
                // The upgraded runner inherits the best score.
                if (bestScore >= 100f && pipelineMode instanceof BeginnerRunnerScreen) {
                    EndlessRunnerScreen newPipe = new EndlessRunnerScreen(gameWorld);
                    pipelineMode = newPipe;
                    newPipe.bestScore = bestScore;
                }
                nextMode = pipelineMode;
                break;
            default:
                return;
        }
        switchScreen(nextMode);
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Stops the sound thread. The static soundPlayer field is kept.
        SoundManager.stopThread();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            case KeyEvent.KEYCODE_BACK:
                GameScreen current = currentScreen;
                if (current != null) {
                    switch (current.stateId) {
                        case 77:  // pause screen
                            // Back is ignored while the pause screen shows; its buttons decide.
                            return true;
                        case 79:  // task mode
                        case 81:  // classic mode
                        case 82:  // zen mode
                        case 83:  // pipeline mode
                            pauseGame();
                            return true;
                        case 80:
                            // The exit dialog decides, so the default back handling must not finish.
                            AdManager.confirmExitOnUi();
                            return true;
                        case 84:
                        case 85:
                            switchScreen(homeScreen);
                            return true;
                        default:
                            break;
                    }
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Rendering stops first. A running game is then wrapped by the pause screen without
        // posting a message, and onResume posts it later.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        synchronized (TelteRaActivity.this) {
            GameScreen c = resolveScreen(currentScreen);
            switch (c.stateId) {
                case 79:  // task mode
                case 81:  // classic mode
                case 82:  // zen mode
                case 83:  // pipeline mode
                    c.pause();
                    pauseScreen.setNextScreen(c);
                    pauseScreen.activate();
                    synchronized (lock) {
                        currentScreen = pauseScreen;
                    }
                    break;
                default:
                    break;
            }
        }
        soundPlayer.stop();
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderContext.gl = gl;
        renderContext.bindGl(gl);
        // Posts the loading message, which hides the option and pause views, before textures
        // reload for the new context.
        postStateMessage(78);

        synchronized (TelteRaActivity.this) {
            GameScreen current = currentScreen;
            GameScreen resolved;
            if (current == null) {
                resolved = homeScreen;
            } else if (isPlayingState(current.stateId)
                    || current.stateId == 77) {
                resolved = current;
            } else {
                resolved = resolveScreen(current);
            }

            if (resolved == null)
                resolved = homeScreen;
            loadingScreen.setNextScreen(resolved);
            // Runs on the GL thread with the new context.
            loadingScreen.load(gl, getResources());
            currentScreen = loadingScreen;
        }
    }
}
