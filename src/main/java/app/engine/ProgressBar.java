/*
 * Draws a row of cells whose UVs are rewritten from a sprite frame's uvData whenever the lit count
 * changes. Kind 1 gets six cells; every other kind gets three. In draw, kind 0 lights litCount
 * cells counted from the end, while every other kind lights only the cell at index litCount.
 * setLitCount clamps the value, draw rebuilds the cell values only when the value differs from the
 * last one drawn, and fill copies each cell's UV block before drawing.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

import app.bela.SpriteFrame;

public final class ProgressBar extends TileStrip {

    public final int kind;
    protected int litCount = 0;
    /**
     * Starting at -1 makes the first draw always write the UVs, since litCount is never -1 after
     * clamping from a non-negative value.
     */
    protected int lastLitCount = -1;

    public ProgressBar(SpriteFrame region, int kind) {
        super(region, kind == 1 ? -1.5F : -2F, kind == 1 ? 6 : 3);
        this.kind = kind;
        switch (kind) {
        case 1:
            cells = createCells(6);
            // The count is six indices per cell: 6 × 6 = 36 here, and 3 × 6 = 18 below.
            vertexCount = 36;
            break;
        default:
            litCount = 0;
            cells = createCells(3);
            vertexCount = 18;
            break;
        }
    }

    /**
     * values[i] * 8 << 2 equals values[i] * 32, so a cell value of 1 copies 32 entries of uvData
     * starting at 32. Writes run sequentially from position 0, so start only chooses which values
     * are read.
     */
    private final void writeCellsStrip(final int start, final int[] values, final int count) {
        texCoordBuffer.position(0);
        for (int i = start, n = i + count; i < n; i++) {
            texCoordBuffer.put(region.uvData, values[i] * 8 << 2, 32);
        }

        texCoordBuffer.position(0);
    }

    /**
     * Performs the same copy as writeCellsStrip; fill chooses between the two by kind.
     */
    private final void writeCellsFan(final int start, final int[] values, final int count) {
        texCoordBuffer.position(0);
        for (int i = start, n = i + count; i < n; i++) {
            texCoordBuffer.put(region.uvData, values[i] * 8 << 2, 32);
        }

        texCoordBuffer.position(0);
    }

    @Override
    public final void draw(RenderContext renderCtx) {
        switch (kind) {
        case 0: {
            int curLitCount = litCount;
            if (curLitCount != lastLitCount) {
                int i;
                lastLitCount = curLitCount;
                // lit cells are filled from the end of the strip
                int cellsLeft = cellCount;
                for (i = curLitCount; i > 0; i--) {
                    cellValues[--cellsLeft] = 1;
                }

                i = litCount;
                for (int n = cellCount; i < n; i++) {
                    cellValues[--cellsLeft] = 0;
                }

                fill(0, cellValues, cellCount);
            }

            GL10 gl = renderCtx.gl;
            // The offset is applied after x/y with no scale or rotation, so it shifts the strip by
            // its raw value.
            renderCtx.bindRegion(region);
            gl.glPushMatrix();
            gl.glTranslatef(x, y, 0.0F);
            gl.glTranslatef(offsetX, offsetY, 0.0F);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glDrawElements(GL10.GL_TRIANGLES, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            gl.glPopMatrix();
            break;
        }
        default: {
            int curLitCount = litCount;
            if (curLitCount != lastLitCount) {
                lastLitCount = curLitCount;
                // Clears every cell, then lights the one at litCount. setLitCount keeps that index
                // below cellCount for this kind.
                for (int i = 0, n = cellCount; i < n; i++) {
                    cellValues[i] = 0;
                }

                cellValues[litCount] = 1;
                fill(0, cellValues, cellCount);
            }

            GL10 gl = renderCtx.gl;
            renderCtx.bindRegion(region);
            gl.glPushMatrix();
            gl.glTranslatef(x, y, 0.0F);
            gl.glTranslatef(offsetX, offsetY, 0.0F);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glDrawElements(GL10.GL_TRIANGLES, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            gl.glPopMatrix();
            break;
        }
        }
    }

    @Override
    public final void fill(final int start, final int[] values, final int count) {
        switch (kind) {
        case 0:
            writeCellsStrip(start, values, count);
            break;
        default:
            writeCellsFan(start, values, count);
            break;
        }
    }

    @Override
    public final void setPosition(float x, float y) {
        switch (kind) {
        case 0:
            super.setPosition(x, y);
            setOffset(x, y);
            break;
        default:
            super.setPosition(x, y);
            setOffset(x, y);
            break;
        }
    }

    /**
     * For kind 0, a value above cellCount is reduced to it; for example, 5 on three cells gives 3,
     * which lights every cell.
     */
    public final void setLitCount(int litCount) {
        switch (kind) {
        case 0:
            this.litCount = litCount > cellCount ? cellCount : litCount;
            break;
        default:
            // One cell is lit at index litCount, so this kind clamps at the last cell.
            this.litCount = litCount >= cellCount ? cellCount - 1 : litCount;
            break;
        }
    }
}
