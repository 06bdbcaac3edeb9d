/*
 * Holds one loaded model's meshes and the gameplay settings ModelCatalog assigns to it; a new
 * entry has no meshes, textureIndex -1, speedFactor 1.0 and an upAxis along x.
 */
package app.bela;

import app.math.Vector3;

public final class ModelEntry {
	public float baseAngle;
	public MeshBuffers body;
	public MeshBuffers[] children;
	public float radius;
	
	public int textureIndex = -1;
	public float speedFactor = 1.0F;
	public float scale;
	public Vector3 upAxis;
	public int hitSound;
	public int points;
	public boolean circular;
	public int[] frames;
	public int[] debrisFrames;
	public boolean isBomb;
	
	public ModelEntry() {	
		baseAngle = 0.0F;
		body = null;
		children = null;
		this.upAxis = new Vector3( 1D, 0D, 0D );
		this.hitSound = 0;
		this.points = 0;
		this.circular = false;
		this.frames = null;
		this.debrisFrames = null;
		this.isBomb = false;
	}
	
	
}
