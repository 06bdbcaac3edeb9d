/*
 * Draws a fan of untextured, white trapezoids from the shared origin x/y, one for each pair whose
 * distance does not exceed top. Each trapezoid's length and edge widths come from top, scale,
 * offset, width and slope. The trapezoid is written into the reused vertex buffer and drawn under
 * a rotation by the pair's angle.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

import app.util.BufferUtil;

/**
 * Each visible (angle, distance) pair in points is drawn as one untextured trapezoid, rotated
 * about x/y by the pair's angle.
 */
public final class Ribbon extends Sprite2 {

    protected static float[] unitColors = {
        1.0F, 1.0F, 1.0F, 1.0F,
        1.0F, 1.0F, 1.0F, 1.0F,
        1.0F, 1.0F, 1.0F, 1.0F,
        1.0F, 1.0F, 1.0F, 1.0F
    };
    public float slope = 0.0F;
    public float width = 0.0F;
    public float offset = 0.0F;
    public float scale = 100.0F;
    public float top = 0.0F;
    public float[] points = null;
    /**
     * This counts floats, not pairs. The constructor leaves it at 0, so nothing is drawn until the
     * caller sets it.
     */
    public int pointCount = 0;

    public Ribbon(float[] points) {
        colorBuffer = BufferUtil.allocateFloatBuffer(16);
        colorBuffer.put(unitColors);
        colorBuffer.position(0);
        vertices = new float[12];
        this.points = points;
        pointCount = 0;
    }

    @Override
    public final void draw(RenderContext renderCtx) {
        GL10 gl = renderCtx.gl;
        gl.glPushMatrix();
        float originX = x;
        float originY = y;
        gl.glTranslatef(originX, originY, 0.0F);
        float[] points = this.points;
        float[] vertices = this.vertices;
        // points holds (angle, distance) pairs; each visible pair becomes a rotated trapezoid
        for (int i = 0; i < pointCount; i += 2) {
            float pointAngle = points[i + 0];
            float pointDist = points[i + 1];
            // With top 10, distance 6, scale 100, offset 5, width 0.1 and slope 0.2, delta is 4
            // and scaledDist is 400. totalDist is then 405, the top width 40 and the bottom width
            // 40 + 81 = 121, which halve to 20 and 60.5.
            float delta = this.top - pointDist;
            if (delta < 0.0F) {
                continue;
            }

            float scaledDist = delta * scale;
            float totalDist = scaledDist + offset;
            float topHalfW = scaledDist * width;
            float botHalfW = topHalfW + totalDist * slope;

            topHalfW /= 2.0F;
            botHalfW /= 2.0F;
            // Corners run top-left, bottom-left, bottom-right, top-right, matching the quad index
            // order. The narrow edge lies on the origin, and the shape extends along negative y.
            vertices[0] = -topHalfW;
            vertices[1] = 0.0F;

            vertices[3] = -botHalfW;
            vertices[4] = -totalDist;

            vertices[6] = botHalfW;
            vertices[7] = -totalDist;

            vertices[9] = topHalfW;
            vertices[10] = 0.0F;

            // The single vertex buffer is overwritten for each pair, so each trapezoid must be
            // drawn before the next one is written.
            vertexBuffer.position(0);
            vertexBuffer.put(vertices, 0, 12);
            vertexBuffer.position(0);
            gl.glDisable(GL10.GL_TEXTURE_2D);
            gl.glPushMatrix();

            gl.glRotatef(pointAngle, 0.0F, 0.0F, 1.0F);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
            gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
            gl.glPopMatrix();
            gl.glEnable(GL10.GL_TEXTURE_2D);
        }

        gl.glPopMatrix();
    }
}
