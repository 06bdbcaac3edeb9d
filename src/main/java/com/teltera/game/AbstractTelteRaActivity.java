package com.teltera.game;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;

/**
 * Abstract base activity for the fruit game.
 * Adds a message handler that forwards posted messages to
 * {@link #handleMessage(Message)} on the UI thread.
 */
public abstract class AbstractTelteRaActivity extends Activity {

	// ── Fields ──────────────────────────────────────────────────────────────

	/** Message pump bridging background threads to the UI thread. */
	protected MessageHandler handler = null;

	/** Timestamp of the last rendered frame (ms). */
	public long lastFrameTime = 0;

	/** Target frame interval in milliseconds (default ≈ 40 fps). */
	public long frameIntervalMs = 25;

	// ── Public API ───────────────────────────────────────────────────────────

	/**
	 * Post a message to the message handler for processing on the UI thread.
	 *
	 * @param msg The message code identifying the action
	 */
	public final void postMessage(int msg) {
		// handler is only set in onCreate, so calling this earlier throws NullPointerException.
		// arg1 and arg2 are always 0, so receivers can only switch on the message code.
		Message m = handler.obtainMessage(msg, 0, 0);
		handler.sendMessage(m);
	}

	// ── Abstract ─────────────────────────────────────────────────────────────

	/**
	 * Handle a message posted via {@link #postMessage(int)}.
	 *
	 * @param m The incoming message
	 */
	protected abstract void handleMessage(Message m);

	// ── Activity lifecycle ───────────────────────────────────────────────────

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keep screen on during gameplay
		getWindow().setFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Created on the UI thread after super.onCreate, so the Handler binds to the main Looper
		// and every posted message reaches handleMessage on that thread.
		handler = new MessageHandler(this);
		// Route hardware volume buttons to the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
}
