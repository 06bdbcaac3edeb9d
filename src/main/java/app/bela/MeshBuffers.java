package app.bela;

import java.nio.ByteBuffer;

public final class MeshBuffers {
	/**
	 * A count of 2-byte values set by readModel. It stays 0 for an empty mesh.
	 */
	public int vertexCount = 0;
	public ByteBuffer vertexBuffer;
	public ByteBuffer normalBuffer;
}
