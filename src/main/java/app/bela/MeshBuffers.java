package app.bela;

import java.nio.ByteBuffer;

public final class MeshBuffers {
	/**
	 * A count of 2-byte values set by readModel. It stays 0 for an empty mesh.
	 */
	public int vertexCount = 0;
	/**
	 * The model file's second float block, read by Sprite3.drawMesh as texture coordinates, two
	 * per vertex.
	 */
	public ByteBuffer texCoordBuffer;
	/**
	 * The model file's first float block, read by Sprite3.drawMesh as positions, three per vertex.
	 */
	public ByteBuffer vertexBuffer;
}
