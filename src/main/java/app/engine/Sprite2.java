/*
 * A concrete quad that wraps the inherited byte buffers in float and short views, writes the six
 * shared indices and sets its UVs. Most constructors also size and centre it. The constructors
 * differ in where the UVs come from: unit UVs, a frame's scaled UVs, a 32-byte slice of a frame's
 * uvData, or a frame looked up in an atlas. flush copies the corner array into the vertex view
 * only when dirty, so size changes reach the next draw.
 */
package app.engine;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.bela.SpriteFrame;
import app.util.BufferUtil;

public class Sprite2 extends Quad {

    protected ShortBuffer indexBuffer = null;
    protected FloatBuffer texCoordBuffer = null;
    protected FloatBuffer vertexBuffer = null;
    protected FloatBuffer colorBuffer = null;

    /**
     * Uses unit UVs and sets no region and no size.
     */
    public Sprite2() {
        allocateBuffers();
        vertexBuffer = BufferUtil.asFloatBuffer(vertexBytes);
        texCoordBuffer = BufferUtil.asFloatBuffer(texCoordBytes);
        indexBuffer = BufferUtil.asShortBuffer(indexBytes);
        indexBuffer.put(QUAD_INDICES);
        indexBuffer.position(0);
        texCoordBuffer.put(QUAD_UVS);
        texCoordBuffer.position(0);
    }

    public Sprite2(SpriteFrame region) {
        allocateBuffers();
        vertexBuffer = BufferUtil.asFloatBuffer(vertexBytes);
        texCoordBuffer = BufferUtil.asFloatBuffer(texCoordBytes);
        indexBuffer = BufferUtil.asShortBuffer(indexBytes);
        indexBuffer.put(QUAD_INDICES);
        indexBuffer.position(0);
        setRegion(region);
        // setRegion fills only the texCoords array; this put copies it into the UV buffer.
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        // Takes its size from the frame and then centres, so x/y marks the middle.
        setSize(region.width, region.height);
        centerOrigin();
    }

    public Sprite2(SpriteFrame region, float width, float height) {
        allocateBuffers();
        vertexBuffer = BufferUtil.asFloatBuffer(vertexBytes);
        texCoordBuffer = BufferUtil.asFloatBuffer(texCoordBytes);
        indexBuffer = BufferUtil.asShortBuffer(indexBytes);
        indexBuffer.put(QUAD_INDICES);
        indexBuffer.position(0);
        this.region = region;
        setRegion(region);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        setSize(width, height);
        centerOrigin();
    }

    public Sprite2(SpriteFrame region, int frameIndex) {
        allocateBuffers();
        vertexBuffer = BufferUtil.asFloatBuffer(vertexBytes);
        texCoordBuffer = BufferUtil.asFloatBuffer(texCoordBytes);
        indexBuffer = BufferUtil.asShortBuffer(indexBytes);
        indexBuffer.put(QUAD_INDICES);
        indexBuffer.position(0);
        this.region = region;
        // copy the 32 bytes of UV data for the given frame
        texCoordBytes.put(region.uvData, frameIndex * 8 << 2, 32);
        texCoordBytes.position(0);
        // Width is divided by rows and height by columns to get one cell's size; for example, a
        // 256 × 128 frame with 4 rows and 2 columns gives 64 × 64.
        setSize(region.width / region.rows, region.height / region.columns);
        centerOrigin();
    }
    
    public Sprite2(SpriteAssets atlas, int region) {
        // The frame is looked up before the buffers are allocated, and the rest follows the same
        // steps as the frame constructor.
        SpriteFrame region1 = atlas.getFrame(region);
        allocateBuffers();
        vertexBuffer = BufferUtil.asFloatBuffer(vertexBytes);
        texCoordBuffer = BufferUtil.asFloatBuffer(texCoordBytes);
        indexBuffer = BufferUtil.asShortBuffer(indexBytes);
        indexBuffer.put(QUAD_INDICES);
        indexBuffer.position(0);
        setRegion(region1);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        setSize(region1.width, region1.height);
        centerOrigin();
    }

    @Override
    public final void flush() {
        if (!dirty)
            return;
        dirty = false;
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
    }

    /**
     * Switches to another frame at runtime. It replaces the UVs, the size and the centred offset,
     * so any custom size or offset set earlier is lost.
     */
    public final void applyRegion(SpriteFrame region) {
        this.region = region;
        setRegion(region);
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        SpriteFrame theRegion = this.region;
        setSize(theRegion.width, theRegion.height);
        centerOrigin();
    }
}
