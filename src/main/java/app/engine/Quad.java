/*
 * A base for textured quads. It keeps CPU-side arrays of four corner positions and UVs, fills them
 * from a size and a sprite frame, and draws from the inherited byte buffers with a shared
 * six-index list. setSize and setRegion mark the quad dirty, and flush is the hook that subclasses
 * use to copy the arrays into the buffers at the start of draw. The buffers must exist before
 * draw, created by allocateBuffers or allocate.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

import app.bela.SpriteFrame;
import app.util.BufferUtil;

public abstract class Quad extends BaseSprite {

	/**
	 * These are unit UVs in the same corner order as setSize's vertices. QUAD_INDICES forms
	 * triangles (0, 1, 3) and (1, 2, 3), which share the diagonal from corner 1 to corner 3.
	 */
	protected static float[] QUAD_UVS = {
		0.0F, 0.0F,
		0.0F, 1.0F,
		1.0F, 1.0F,
		1.0F, 0.0F
	};
	protected static short[] QUAD_INDICES;

	static {
		QUAD_INDICES = new short[] { 0, 1, 3, 1, 2, 3 };
	}
	protected float baseWidth = 0;
	protected float baseHeight = 0;
	public float[] vertices = new float[12];
	public float[] texCoords = new float[8];

	public Quad() {
		// Six is the index count of the two triangles and is passed to glDrawElements.
		vertexCount = 6;
	}
	
	public final float getHeight() {
        return height;
    }

	public final void allocate(final int capacity) {
		// Sizes each buffer per quad: 32 bytes of UVs (8 floats), 48 bytes of positions (12
		// floats) and 12 bytes of indices (six 16-bit values).
		texCoordBytes = BufferUtil.allocateBytes(capacity * 8 << 2);
		vertexBytes = BufferUtil.allocateBytes(capacity * 12 << 2);
		indexBytes = BufferUtil.allocateBytes(capacity * 3 << 2);
	}

	public void draw(RenderContext renderCtx) {
		if (visible) {
			flush();
			GL10 gl = renderCtx.gl;
			float alphaValue = this.alpha;
			final boolean tinted;
			// When alpha differs from 1, all four colour components are set to it. Opaque white is
			// restored after drawing only in that case.
			if (alphaValue != 1.0F) {
				gl.glColor4f(alphaValue, alphaValue, alphaValue, alphaValue);
				tinted = true;
			} else {
				tinted = false;
			}
			SpriteFrame region = this.region;
			renderCtx.bindRegion(region);
			gl.glPushMatrix();
			// Order is translate, scale, rotate, then offset. Rotation and scale therefore pivot
			// at x/y, and the offset is scaled and rotated with the quad.
			gl.glTranslatef(x, y, 0.0F);
			float scale = this.scale;
			if (scale != 1.0F) {
				gl.glScalef(scale, scale, scale);
			}

			float rotation = this.rotation;
			if (rotation != 0.0F) {
				gl.glRotatef(rotation, 0.0F, 0.0F, 1.0F);
			}

			float offsetX = this.offsetX;
			float offsetY = this.offsetY;

			gl.glTranslatef(offsetX, offsetY, 0.0F);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
			gl.glDrawElements(GL10.GL_TRIANGLES, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBytes);
			gl.glPopMatrix();
			if (tinted) {
				gl.glColor4f(1, 1, 1, 1);
			}
		}
	}

	/**
	 * Called at the start of each visible draw. Here it does nothing, so array changes reach the
	 * buffers only through a subclass's override.
	 */
	protected void flush() {
		// Override in subclass for buffer flush logic
	}

	/**
	 * Offsets are fractions of the size. On a 40 × 20 quad, (-0.5, -0.5) gives (-20, -10), which
	 * is how centerOrigin puts x/y at the middle.
	 */
	public void setOffset(float x, float y) {
		offsetX = x * width;
		offsetY = y * height;
	}

	public final void centerOrigin() {
		setOffset(-0.5F, -0.5F);
	}

	public final void allocateBuffers() {
		texCoordBytes = BufferUtil.allocateBytes(32);
		vertexBytes = BufferUtil.allocateBytes(48);
		indexBytes = BufferUtil.allocateBytes(12);
	}

	/**
	 * Only the x and y of each corner are written. The z slots (2, 5, 8, 11) keep their initial 0.
	 */
	public void setSize(float w, float h) {
		width = w;
		height = h;
		// corners: (0, h), (0, 0), (w, 0), (w, h)
		vertices[3] = 0.0F;
		vertices[0] = 0.0F;
		vertices[9] = w;
		vertices[6] = w;
		vertices[10] = h;
		vertices[1] = h;
		vertices[7] = 0.0F;
		vertices[4] = 0.0F;
		dirty = true;
	}

	public final void setRegion(SpriteFrame sp) {
	    // Store SpriteFrame and its UV scaling factors
	    region = sp;
	    // UVs span 0 to uScale and 0 to vScale, so only that part of the texture is sampled.
	    float u = sp.uScale;
	    baseWidth = u;
	    float v = sp.vScale;
	    baseHeight = v;

	    // corners: (0, 0), (0, v), (u, v), (u, 0)
	    texCoords[2] = 0.0F;
	    texCoords[0] = 0.0F;
	    texCoords[6] = u;
	    texCoords[4] = u;
	    texCoords[7] = 0.0F;
	    texCoords[1] = 0.0F;
	    texCoords[5] = v;
	    texCoords[3] = v;

	    dirty = true;
	}

	public final float getWidth() {
        return width;
    }
}
