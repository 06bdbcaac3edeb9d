/*
 * Draws the quad with a caller-supplied texture id instead of its own region. It applies a
 * translation, an optional rotation and then the offset, with no scaling and no alpha tint.
 */
package app.engine;

import javax.microedition.khronos.opengles.GL10;

public final class Icon extends Sprite2 {

    public final void drawTexture(int texId, GL10 gl) {
        flush();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);

        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0.0F);
        float rotation = this.rotation;
        if (rotation != 0.0F)
            gl.glRotatef(rotation, 0.0F, 0.0F, 1.0F);

        gl.glTranslatef(offsetX, offsetY, 0.0F);

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBytes);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBytes);
        gl.glDrawElements(GL10.GL_TRIANGLES, vertexCount, GL10.GL_UNSIGNED_SHORT, indexBytes);
        gl.glPopMatrix();

    }

}
