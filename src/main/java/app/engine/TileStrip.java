/*
 * Builds one quad per cell in direct buffers at construction, then changes only the texture
 * coordinates and the drawn index count when values change, so the vertices are never rebuilt.
 * setValue turns a number into digit indices, fill copies each index's uv block from the strip
 * frame, and setOffset recomputes the pivot from the new width. draw binds the frame's texture and
 * draws the first vertexCount indices.
 */
package app.engine;

import app.bela.SpriteFrame;
import app.util.BufferUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A row of cells, each showing one frame of a strip image, such as the digits of a number. The
 * cells are spacing apart (negative values overlap them).
 */
public class TileStrip extends Node {
    protected SpriteFrame region;
    protected float spacing;
    protected float[] cells;
    protected int cellCount;
    protected int[] cellValues;
    protected int vertexCount;
    protected FloatBuffer vertexBuffer;
    protected ByteBuffer texCoordBuffer;
    protected ShortBuffer indexBuffer;
    /** The pivot as a fraction of the strip's size; setOffset keeps it for later size changes. */
    protected float originX = 0.0F;
    protected float originY = 0.0F;

    public TileStrip(SpriteFrame region, float spacing, int cells) {
        this.region = region;
        this.spacing = spacing;
        this.cells = createCells(cells);
    }

    /**
     * Lays out count cells side by side and makes room for their frames. Returns the vertices.
     */
    protected final float[] createCells(int count) {
        // Each cell takes the frame's width divided by rows and its height divided by columns.
        float cellWidth = region.width / region.rows;
        float cellHeight = region.height / region.columns;
        float[] vertices = new float[count * 12];
        short[] indices = new short[count * 6];
        for (int i = 0; i < count; i++) {
            // Cells step by cellWidth + spacing; with width 10 and spacing -1 the left edges are
            // 0, 9 and 18.
            float left = i * (cellWidth + spacing);
            float right = left + cellWidth;
            // corners (left, h), (left, 0), (right, 0), (right, h), in the order of the frame uvs
            float[] corners = {left, cellHeight, 0, left, 0, 0, right, 0, 0, right, cellHeight, 0};
            System.arraycopy(corners, 0, vertices, i * 12, 12);
            short base = (short) (i * 4);
            short[] quad = {base, (short) (base + 1), (short) (base + 3), (short) (base + 1), (short) (base + 2), (short) (base + 3)};
            System.arraycopy(quad, 0, indices, i * 6, 6);
        }
        vertexBuffer = BufferUtil.allocateFloatBuffer(vertices.length);
        vertexBuffer.put(vertices).position(0);
        texCoordBuffer = BufferUtil.allocateBytes(count * 32);
        indexBuffer = BufferUtil.asShortBuffer(BufferUtil.allocateBytes(indices.length * 2));
        indexBuffer.put(indices).position(0);
        cellCount = count;
        cellValues = new int[count];
        vertexCount = count * 6;
        // Width leaves out the trailing spacing: three cells of 10 with spacing -1 give 3 * 9 + 1
        // = 28.
        width = count * (cellWidth + spacing) - spacing;
        height = cellHeight;
        return vertices;
    }

    /**
     * Shows frame values[start + i] in cell i, for count cells; only those cells are drawn.
     */
    public void fill(int start, int[] values, int count) {
        texCoordBuffer.position(0);
        for (int i = start; i < start + count; i++) {
            // The offset parses as (values[i] * 8) << 2, i.e. 32 bytes per value, so value 7
            // copies bytes 224 to 255 of uvData into the next cell's slot.
            texCoordBuffer.put(region.uvData, values[i] * 8 << 2, 32);
        }
        texCoordBuffer.position(0);
        // Drawing only count * 6 indices hides the cells beyond count without clearing them.
        vertexCount = count * 6;
        // The same width formula as createCells, now for count cells.
        width = count * (region.width / region.rows + spacing) - spacing;
    }

    /**
     * Shows the number in decimal digits, from the first cell on; the other cells are not drawn.
     */
    public final void setValue(int value) {
        // Negative values clamp to 0 and show as one digit.
        String digits = Integer.toString(Math.max(0, value));
        // With more digits than cells the leading ones are dropped: 1234 in three cells reads from
        // charAt(1) and shows 234.
        int count = Math.min(digits.length(), cellCount);
        for (int i = 0; i < count; i++) {
            cellValues[i] = digits.charAt(digits.length() - count + i) - '0';
        }
        fill(0, cellValues, count);
        // Reapplies the stored fractions because fill changed width; without it a shorter number
        // would keep the old pivot.
        setOffset(originX, originY);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Places the strip so that the point at this fraction of its size sits at x, y.
     */
    public void setOffset(float fx, float fy) {
        originX = fx;
        originY = fy;
        // Width 28 with fx -0.5 gives offsetX -14, centring the strip on x.
        offsetX = fx * width;
        offsetY = fy * height;
    }

    public void draw(RenderContext renderCtx) {
        GL10 gl = renderCtx.gl;
        renderCtx.bindRegion(region);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        if (scale != 1.0F) {
            gl.glScalef(scale, scale, scale);
        }
        gl.glTranslatef(offsetX, offsetY, 0.0F);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
        gl.glPopMatrix();
    }
}
