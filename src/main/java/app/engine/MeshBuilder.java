/*
 * Builds a ribbon mesh on the CPU from joints, segments and caps, then copies it into direct
 * buffers and draws it with one texture. A build starts with reset. addJoint must come next,
 * because addSegment and addCap link to the previous vertex pair through lastInner, lastOuter and
 * lastAngle, which addJoint sets without reading. upload must run after building and before draw,
 * since draw reads only the buffers.
 */
package app.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.util.BufferUtil;

public final class MeshBuilder {

	protected ShortBuffer indexBuffer = null;
	protected FloatBuffer texCoordBuffer = null;
	protected FloatBuffer vertexBuffer = null;
	protected float[] vertexArray = null;
	protected float[] texCoordArray = null;
	protected short[] indexArray = null;
	protected short vertexCount = 0;
	protected int texCoordCount = 0;
	protected int indexCount = 0;
	protected short lastOuter = -1;
	protected short lastInner = -1;
	protected float lastAngle = 0F;
	protected int textureId = 103;

	public MeshBuilder() {
		// Capacity is 138 vertices (414 / 3) and 138 UV pairs (276 / 2). The 828-byte index buffer
		// holds 414 shorts to match indexArray, and going past these sizes throws an array index
		// exception.
		vertexBuffer = BufferUtil.allocateFloatBuffer(414);
		vertexBuffer.position(0);
		texCoordBuffer = BufferUtil.allocateFloatBuffer(276);
		texCoordBuffer.position(0);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(828);
		byteBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuffer.asShortBuffer();
		indexBuffer.position(0);
		vertexArray = new float[414];
		texCoordArray = new float[276];
		indexArray = new short[414];
	}

	/**
	 * Appends position (x, y, 0) and one UV pair, then returns the new vertex's index. Both
	 * counters advance together, so the UVs of vertex n sit at 2n.
	 */
	private short addVertex(float x, float y, float texU, float texV) {
		short index = vertexCount;

		int i = texCoordCount;
		int i1 = index * 3;
		float[] vertxArray = vertexArray;
		vertxArray[i1++] = x;
		vertxArray[i1++] = y;
		vertxArray[i1++] = 0F;

		i1 = i * 2;
		float[] texCoArray = texCoordArray;
		texCoArray[i1++] = texU;
		texCoArray[i1++] = texV;
		texCoordCount = i + 1;
		vertexCount = (short) (index + 1);
		return index;
	}

    /**
     * Writes one triangle at indexCount and advances the count by three.
     */
    private void addTriangle(short v1, short v2, short v3) {
        short[] indices = indexArray;
        int count = indexCount;
        indices[count + 0] = v1;
        indices[count + 1] = v2;
        indices[count + 2] = v3;
        indexCount += 3; // advance for next triangle
    }

    /**
     * Rewinds every counter so the next build overwrites the arrays from the start. The buffers
     * keep their old contents until the next upload.
     */
    public final void reset() {
        lastOuter = -1;
        lastInner = -1;
        lastAngle = 0F;
        texCoordCount = 0;
        vertexCount = 0;
        indexCount = 0;
    }

	/**
	 * Adds one tip vertex with u = 0.5 and closes the last pair with a single triangle. A joint or
	 * segment must come first, or the -1 indices left by reset are written.
	 */
	public final void addCap(float x, float y, float u) {
		short index = addVertex(x, y, 0.5F, u);
		addTriangle(lastInner, index, lastOuter);
	}

    /**
     * Places a new left/right pair radius away from the centre along angle, with u = 1 on the left
     * and u = 0 on the right. It joins that pair to the previous one with two triangles.
     */
    public final void addSegment(float centerX, float centerY, float angle, float radius, float u) {

        float cosAngle = (float) Math.cos(angle);
        float sinAngle = (float) Math.sin(angle);
        float dCos = cosAngle * radius;
        float dSin = sinAngle * radius;

        short leftVertex = addVertex(centerX + dCos, centerY + dSin, 1F, u);
        short rightVertex = addVertex(centerX - dCos, centerY - dSin, 0F, u);

        // delta angle, wrapped into (-pi, pi]
        float angleDiff = angle - lastAngle;
        // For example, lastAngle 3.0 and angle -3.0 give -6.0, which wraps to about 0.28.
        double dAngle = (double) angleDiff;

        if (dAngle > Math.PI) {
            angleDiff -= 6.283185307179586;
        } else if (dAngle <= -Math.PI) {
            angleDiff += 6.283185307179586;
        }

        short firstVertex;

        // A turn of more than a quarter circle swaps the winding of the first triangle. It also
        // changes which previous vertex the second triangle shares with the new pair.
        if (Math.abs(angleDiff) > 1.5707963267948966) {
            // big angle corner:
            // lastOuter -> leftVertex -> lastInner
            addTriangle(lastOuter, leftVertex, lastInner);
            firstVertex = lastInner;
        } else {
            // small angle corner:
            // lastInner -> leftVertex -> lastOuter
            addTriangle(lastInner, leftVertex, lastOuter);
            firstVertex = lastOuter;
        }

        addTriangle(firstVertex, leftVertex, rightVertex);

        // The right vertex becomes lastOuter and the left becomes lastInner. The next segment and
        // addCap depend on this assignment.
        lastOuter = rightVertex;
        lastInner = leftVertex;
        lastAngle = angle;

    }

    /**
     * Opens a path without reading earlier state. It adds a centre vertex displaced by halfWidth
     * along (sin, -cos), then a left/right pair as in addSegment, joined by one triangle.
     */
    public final void addJoint(float x, float y, float angle,
            float radius, float halfWidth, float texV) {

        float cosVal = (float) Math.cos(angle);
        float sinVal = (float) Math.sin(angle);

        // center vertex, offset from (x, y) by halfWidth
        float offsetX = x - (-sinVal) * halfWidth;
        float offsetY = y - cosVal * halfWidth;

        short centerVertex = addVertex(offsetX, offsetY, 0.5F, 0F);

        // compute left/right offsets
        float deltaCos = cosVal * radius;
        float deltaSin = sinVal * radius;

        // add leftVertex (u = 1)
        short leftVertex = addVertex(x + deltaCos, y + deltaSin, 1F, texV);
        // add rightVertex (u = 0)
        short rightVertex = addVertex(x - deltaCos, y - deltaSin, 0F, texV);

        // centerVertex -> leftVertex -> rightVertex
        addTriangle(centerVertex, leftVertex, rightVertex);

        lastInner = leftVertex;
        lastOuter = rightVertex;
        lastAngle = angle;
    }

	public final void setTexture(int texId) {
		textureId = texId;
	}

	/**
	 * Binds textureId through the render context and draws indexCount indices. What appears
	 * reflects the last upload, not add calls made since.
	 */
	public final void draw(RenderContext renderCtx) {

		GL10 gl = renderCtx.gl;
		renderCtx.bindTexture(textureId);
		gl.glPushMatrix();
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,
				GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glPopMatrix();
	}

	/**
	 * Copies only the used part of each array. Each buffer is rewound after its put, so repeated
	 * uploads start at position 0 again.
	 */
	public final void upload() {
		vertexBuffer.put(vertexArray, 0, vertexCount * 3);
		vertexBuffer.position(0);
		texCoordBuffer.put(texCoordArray, 0, texCoordCount * 2);
		texCoordBuffer.position(0);
		indexBuffer.put(indexArray, 0, indexCount);
		indexBuffer.position(0);
	}
}
