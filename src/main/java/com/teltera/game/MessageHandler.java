package com.teltera.game;

import android.os.Handler;
import android.os.Message;

/**
 * Final implementation of {@link Handler} that forwards every incoming
 * {@link Message} to the owning {@link AbstractTelteRaActivity}.
 */
public final class MessageHandler extends Handler {

	/** The owning activity that processes messages. */
	protected AbstractTelteRaActivity activity;

	/**
	 * @param activity The owning activity
	 */
	public MessageHandler(AbstractTelteRaActivity activity) {
		// Holds the activity for as long as the handler lives. It is never null-checked, so it
		// must be non-null.
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Runs on the Looper thread the handler was created on.
		activity.handleMessage(msg);
	}
}
