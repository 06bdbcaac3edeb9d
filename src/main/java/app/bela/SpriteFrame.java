/*
 * Describes a sprite's size within its texture and, for strips, the texture coordinates of each
 * frame, stored as bytes for drawing.
 */
package app.bela;

import app.util.BufferUtil;

public final class SpriteFrame {
	public float width;
	public float height;
	public float uScale;
	public float vScale;
	public float textureWidth, textureHeight;
	public int index = 0;
	public TextureParams texture;
	public String resourceName;
	public boolean loaded;
	public int columns = 1;
	public int rows = 1;	
	public byte[] uvData = null;

	public SpriteFrame(String imageName, float spriteWidth, float spriteHeight, float textureWidth, float textureHeight) {
		resourceName = imageName;
		width = spriteWidth;
		height = spriteHeight;
		this.textureWidth = textureWidth;
		this.textureHeight = textureHeight;
		// uScale and vScale are the fractions of the texture the sprite covers, so 64 of 256 gives
		// 0.25.
		uScale = spriteWidth / textureWidth;
		vScale = spriteHeight / textureHeight;
	}
	public SpriteFrame(String spriteName, float spriteWidth, float spriteHeight, float textureWidth, float textureHeight, int frameCount) {
		this(spriteName,spriteWidth,spriteHeight,textureWidth,textureHeight);
		columns = 1;
		rows = frameCount;
		// Each frame stores four (u, v) corners, eight floats: (u,0), (u,dv), (u+du,dv), (u+du,0).
		// With width 256, four frames and texture width 512, du is 0.125 and frame 2 spans u 0.25
		// to 0.375.
		float[] data = new float[ rows * columns * 8];
		int index  = 0;
		// frames are laid out side by side along u
		float du = spriteWidth / rows / textureWidth ;
		float dv = spriteHeight / columns / textureHeight;
		float u = 0.0F;

		int i = 0;
		while(i < frameCount) {
			data[index++] = u;data[index++] = 0.0F;
			data[index++] = u;data[index++] = dv;
			u += du;
			data[index++] = u;data[index++] = dv;
			data[index++] = u; data[index++] = 0.0F;
			i +=1;
		}
		
		uvData = BufferUtil.toBytes(data);		
	}
	
	
	
}
