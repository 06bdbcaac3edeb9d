/*
 * Keeps a subclass-supplied table of SpriteFrames with one GL texture name each, and uploads each
 * bitmap the first time it is bound. reloadTextures clears every loaded flag and regenerates all
 * names; after that, bindFrame, bindSprite and uploadWithinBudget upload lazily through
 * uploadTexture. setFrames must run, through loadSprites, before any other call, and the table may
 * hold at most 167 frames to fit textureIds.
 */
package app.bela;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.teltera.game.TelteRaActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public abstract class TextureManager {
	protected SpriteFrame[] frameSprites = null;
	protected Resources resources;
	protected String basePath;
	protected int[] textureIds;

	public TextureManager(Resources res) {
		resources = res;
		basePath = "beladata/";
		textureIds = new int[167];
	}

	/**
	 * Tries basePath first and falls back to the fixed folder when that open throws or yields
	 * null; the stream is closed once decoded.
	 */
	private Bitmap loadBitmap(AssetManager assetManager, SpriteFrame sprite) throws IOException {
		ByteArrayInputStream stream;

		try {
			stream = TelteRaActivity.openEncryptedAsset(assetManager, basePath+ sprite.resourceName);
			if (stream == null) {
				stream = TelteRaActivity.openEncryptedAsset(assetManager,"beladata/" + sprite.resourceName);
			}
		} catch (Exception e) {
			stream = TelteRaActivity.openEncryptedAsset(assetManager, "beladata/" + sprite.resourceName);
		}
		
		
		BufferedInputStream buffer = new BufferedInputStream(stream, 8192);
		Bitmap bmp = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return bmp;
	}

	private void uploadTexture(int index, GL10 gl) {
		SpriteFrame sprite = frameSprites[index];
		// Loaded textures are skipped, and an IOException leaves loaded false so the next bind
		// retries.
		if (sprite.loaded) {
			return;
		}
		try {
			Bitmap bmp = loadBitmap(resources.getAssets(), sprite);

			TextureParams tex = sprite.texture;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[index]);

			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, tex.minFilter);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, tex.magFilter);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, tex.wrapS);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, tex.wrapT);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			
			// Reads and discards the GL error flag, which clears it.
			gl.glGetError();
			
			bmp.recycle();
			sprite.loaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final SpriteFrame getFrame(int index) {
		return frameSprites[index];
	}
	
	public final void bindFrame(int index, GL10 gl) {
		uploadTexture(index, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[index]);
	}

		
	public final void reloadTextures(GL10 gl) {
         
		int sprites = frameSprites.length;
		for (int i = 0; i < sprites; i++) {
			frameSprites[i].loaded = false;
		}
		sprites = frameSprites.length;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Deletes and generates one name per frame, so the frames must be set first; nothing is
		// uploaded until a frame is bound.
		gl.glDeleteTextures(sprites, this.textureIds, 0);
		gl.glGenTextures(sprites, this.textureIds, 0);
	}

	public final void bindSprite(SpriteFrame mFrame, GL10 gl) {
		uploadTexture(mFrame.index, gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[mFrame.index]);
	}

		
	/**
	 * Builds the frame table and hands it to setFrames.
	 */
	public abstract void loadSprites();

	protected final void setFrames(SpriteFrame[] sprites) {
		int len = sprites.length;
		frameSprites = sprites;
		for (int i = 0; i < len; i++) {
			// index records the table position, which bindSprite uses to find the texture name.
			sprites[i].index = i;
		}
	}

	/**
	 * Uploads in table order and returns false once 30,000,000 ns (30 ms) have passed after an
	 * upload; loaded frames are skipped, so repeated calls resume where they stopped and return
	 * true once a pass finishes within budget.
	 */
	public final boolean uploadWithinBudget(GL10 gl) {
		long start = System.nanoTime();
		boolean uploaded = true;

		int sprites = frameSprites.length ;
		for (int i = 0; i < sprites; i++) {
			uploadTexture(i, gl);
			if (System.nanoTime() - start > 30000000L) {
				uploaded = false;
				break;
			}
		}
		
		return uploaded;
	}

}
