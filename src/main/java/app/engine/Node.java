/*
 * Only data: subclasses such as Sprite and TileStrip read x, y, scale and rotation when they draw,
 * and TileStrip derives offsetX and offsetY from its own width and height.
 */
package app.engine;

/**
 * The position, size and look that the 2-D sprites and the menu items share. visible says whether
 * a sprite draws; a fade's end is kept apart in finished.
 */
public abstract class Node {
    public float x = 0.0F;
    public float y = 0.0F;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float width = 0.0F;
    public float height = 0.0F;
    public float scale = 1.0F;
    public float alpha = 1.0F;
    /** In degrees. */
    public float rotation = 0.0F;
    public boolean visible = true;
    public boolean active = true;
    public boolean finished = false;
}
