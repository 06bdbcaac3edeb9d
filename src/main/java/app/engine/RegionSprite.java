/*
 * Draws one textured quad from a sprite frame: the constructor takes the frame's size and texture
 * scale, updateQuad rebuilds vertex and texture coordinates, and draw binds the region and issues
 * the quad in a pushed matrix.
 */
package app.engine;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

import app.bela.SpriteFrame;

/**
 * Textured sprite that shows a region of a sprite frame as one quad.
 */

public final class RegionSprite extends Sprite2 {
    protected float anchorX = 0.0F;
    protected float anchorY = 0.0F;

    protected float scaleX = 1.0F;
    protected float scaleY = 1.0F;

    protected float offsetX;
    protected float offsetY;

    protected float width;
    protected float height;

    /**
     * Create a region sprite from the given frame.
     */
    public RegionSprite(SpriteFrame frame) {
        super();
        float width = frame.width;
        float height = frame.height;

        region = frame;
        // The frame's texture extent, divided by pixel size below, gives the per-pixel texture
        // step.
        baseWidth = frame.uScale;
        baseHeight = frame.vScale;

        setAnchorY(-0.5f);

        float ratioW = width / this.width;
        float ratioH = height / this.height;
        this.width = width;
        this.height = height;
        scaleX = baseWidth / width;
        scaleY = baseHeight / height;

        updateQuad(offsetX * ratioW, offsetY * ratioH, this.width * ratioW, this.height * ratioH);
        // This last call leaves the quad at offset zero covering the full frame.
        updateQuad(0, 0, width, height);
    }

    /**
     * Sets the offset and size of the quad and recomputes its vertex and
     * texture coordinates.
     */
    private void updateQuad(float x, float y, float width, float height) {
        offsetX = x;
        offsetY = y;
        super.setSize( width, height);

        vertexBuffer.put(vertices);
        ((Buffer) vertexBuffer).position(0);

        float sx = scaleX;
        // Example: frame 64 wide with uScale 0.5 gives scaleX 0.5/64, so x 0, width 64 yields u0 0
        // and u1 0.5.
        float u0 = x * sx;
        float u1 = (x + width) * sx;
        // Vertices 0 and 1 take the left edge u0, vertices 2 and 3 the right edge u1.
        texCoords[2] = u0;
        texCoords[0] = u0;
        texCoords[6] = u1;
        texCoords[4] = u1;

        float sy = scaleY;
        float v0 = y * sy;
        float v1 = (y + height) * sy;
        // Vertices 0 and 3 take v0, vertices 1 and 2 take v1.
        texCoords[7] = v0;
        texCoords[1] = v0;
        texCoords[5] = v1;
        texCoords[3] = v1;

        // Each buffer is rewound to position 0 after the put so GL reads from its first element.
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
        setOffset(anchorX, anchorY);
    }

    @Override
    public final void setSize(float width, float height) {
        // The offset is always reset to zero, so the quad restarts at the frame's corner.
        updateQuad(0.0f,0.0f, width, height);
    }

    @Override
    public final void draw(RenderContext ctx) {
        var gl = ctx.gl;
        ctx.bindRegion(region);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0);
        if (scale != 1.0f)
            gl.glScalef(scale, scale, scale);
        // Applied after the scale, so the offset is scaled with the quad.
        gl.glTranslatef(offsetX, offsetY, 0);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBytes);
        gl.glPopMatrix();
    }

    public final void setAnchorY(float anchorY) {
        // Any call also resets anchorX to -0.5.
        anchorX = -0.5F;
        this.anchorY = anchorY;
        setOffset(-0.5f, anchorY);
    }
}
