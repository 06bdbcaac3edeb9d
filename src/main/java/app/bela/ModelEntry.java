package app.bela;

import app.math.Vector3;

public final class ModelEntry {
	public float baseAngle;
	public MeshBuffers body;
	public MeshBuffers[] children;
	public float radius;
	
	public int parentIndex = -1;
	public float speedFactor = 1.0F;
	/**
	 * Derived in ModelCatalog.applyScale from baseAngle and speedFactor. Changing either later
	 * does not update it.
	 */
	public float scale;
	public Vector3 offset;
	public int frameIndex;
	public int frameCount;
	public boolean visible;
	public int[] indexBufferA;
	public int[] indexBufferB;
	public boolean flipped;
	
	public ModelEntry() {	
		baseAngle = 0.0F;
		body = null;
		children = null;
		this.offset = new Vector3( 1D, 0D, 0D );
		this.frameIndex = 0;
		this.frameCount = 0;
		this.visible = false;
		this.indexBufferA = null;
		this.indexBufferB = null;
		this.flipped = false;
	}
	
	
}
