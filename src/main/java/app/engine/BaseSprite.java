/*
 * Holds the per-sprite GPU state that subclasses share: the backing frame, direct byte buffers for
 * indices, UVs and positions, the element count to draw, and a dirty flag.
 */
package app.engine;

import java.nio.ByteBuffer;

import app.bela.SpriteFrame;

public abstract class BaseSprite extends Node {

    /**
     * Backing SpriteFrame for texture coordinates
     */
    protected SpriteFrame region;
    protected int vertexCount = 0;
    protected ByteBuffer indexBytes = null;
    protected ByteBuffer texCoordBytes = null;
    protected ByteBuffer vertexBytes = null;
    /**
     * Dirty vertex coordinates
     */
    protected boolean dirty = true;
    public boolean marked = false;
}
