/*
 * Loads three model assets into ModelEntry arrays and picks eleven of them into a fixed table,
 * setting each one's texture, speed, points, sound, sprite frames and scale. loadModels sets the
 * shared fileOrder from each file's first byte before reading meshes through the inherited
 * readModel, so files are parsed one at a time. initModels must run before getModel, which
 * otherwise meets a null table. The constructor publishes the newest catalog through the static
 * instance.
 */
package app.bela;

import android.content.res.Resources;

import com.teltera.game.TelteRaActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteOrder;

public final class ModelCatalog extends BelaDataReader{
	public static ModelCatalog instance;
	public static final int[] sizes = new int[]{1,3,4,6,7,8,9};
	public static final int[] offsets = new int[]{0,2,5};
	private ModelEntry[] models = null;
	
	public ModelCatalog() {
		instance = this;
		
	}
	
	/**
	 * scale is the product of the file's baseAngle, speedFactor and base, so this must run after
	 * speedFactor is set; baseAngle 1.0 with speedFactor 2.9 and base 0.91 gives 2.639.
	 */
	private static void applyScale(ModelEntry target, float base) {
		float scale = target.baseAngle * target.speedFactor * base;
		target.scale = scale;
	}

	/**
	 * Format: one order byte (1 for big-endian, anything else little-endian), one entry count of 0
	 * to 255, then for each entry a 4-byte float, a body mesh, a child count byte and that many
	 * child meshes. On IOException the trace is printed and null is returned.
	 */
	private static ModelEntry[] loadModels(Resources res, String path, byte[] tmp) {
		try {
			ByteArrayInputStream is = TelteRaActivity.openEncryptedAsset(res.getAssets(),path);
			
			int order_ = is.read();
			if(order_ == 1) {
				fileOrder = ByteOrder.BIG_ENDIAN;
			} else {
				fileOrder = ByteOrder.LITTLE_ENDIAN;
			}
			int count = is.read();
			
			ModelEntry[] result = new ModelEntry[count];
			
			for(int i = 0; i < count; i++) {
				ModelEntry entry = new ModelEntry();
				
				readFully(is,4,tmp);
				// The float is assembled most-significant byte first, whatever the order byte
				// says.
				entry.baseAngle = Float.intBitsToFloat(((tmp[0]&0xFF) << 24) + ((tmp[1]&0xFF) << 16) + ((tmp[2]&0xFF) << 8) + (tmp[3]&0xFF));  
				readModel(entry.body = new MeshBuffers(), is,tmp);
				
				int ccount = is.read();
			
				MeshBuffers children[] = new MeshBuffers[ccount];
				
				for(int j = 0; j < ccount; j++) {
					MeshBuffers cbuf = new MeshBuffers();
					readModel(cbuf, is,tmp);
					children[j] = cbuf;
				}
				
				entry.children = children;
				result[i] = entry;
			}
			
			is.close();
			return result;
				
		} catch (IOException e) {e.printStackTrace();return null;}
		
	}
	
	
	public final void initModels(Resources res) {
	 
       // One 128 KiB scratch buffer serves all three files, so no single block may exceed 131072
       // bytes, that is 32768 floats.
       byte[] tmp = new byte[0x20000];
       
	    ModelEntry bela1_models[] = loadModels(res,"beladata/model3d.data",tmp);
	    ModelEntry bola_model[] = loadModels(res,"beladata/bomb.data",tmp);
	    ModelEntry append_model[] = loadModels(res,"beladata/append.data",tmp);

	    final int[] redFrameSprites = app.engine.SpriteAssets.redFrames;                                
		final int[] juiceRedFrames = app.engine.SpriteAssets.juiceRedFrames;                                               
		final int[] yellowFrameSprites = app.engine.SpriteAssets.yellowFrames;                               
		final int[] jwFrames = app.engine.SpriteAssets.jwFrames;
		final int[] greenFrameSprites = app.engine.SpriteAssets.greenFrames;                                
		final int[] juiceGreenxFrames = app.engine.SpriteAssets.juiceGreenxFrames;                                               
		final int[] gfjFrames = app.engine.SpriteAssets.jfgFrames;
		final int[] juiceGreenFrames = app.engine.SpriteAssets.juiceGreenFrames;
		final int[] jbFrames = app.engine.SpriteAssets.jbFrames;                                
		final int[] fbjFrames = app.engine.SpriteAssets.jfbFrames; 
		final int[] jyFrames = app.engine.SpriteAssets.whiteFrames;
		final int[] juiceYellowFrames = app.engine.SpriteAssets.juiceYellowFrames;
		
		// Slots 0 to 2 and 4 to 8 come from the first file by the same index, slots 3 and 9 from
		// the second and first entries of the append file, and slot 10 from the bomb file; each
		// file needs that many entries, and a null array from loadModels throws a
		// NullPointerException at its first use.
		models = new ModelEntry[11];

		ModelEntry r_model = bela1_models[0];
		models[0] = r_model;
		r_model.textureIndex = 2;
		r_model.speedFactor = 2.9f;
		r_model.points = 3;
		r_model.hitSound = 0;
		r_model.frames = redFrameSprites;
		r_model.debrisFrames = juiceRedFrames;
		r_model.circular = true;
		
		r_model = bela1_models[1];
		models[1] = r_model;
		r_model.textureIndex = 96;
		r_model.speedFactor = 1.4f;
		r_model.points = 2;
		r_model.hitSound = 1;
		r_model.frames = yellowFrameSprites;
		r_model.debrisFrames = jwFrames;
		r_model.circular = true;
		
		r_model = bela1_models[2];
		models[2] = r_model;
		r_model.textureIndex = 97;
		r_model.speedFactor = 2.1f;
		r_model.points = 2;
		r_model.hitSound = 2;
		r_model.frames = greenFrameSprites;
		r_model.debrisFrames = juiceGreenxFrames;			                                    
		r_model.circular = true;
		
		r_model = append_model[1];
		models[3] = r_model;
		r_model.textureIndex = 98;
		r_model.speedFactor = 2.3f;
		r_model.points = 1;
		r_model.hitSound = 3;
		r_model.frames = gfjFrames;
		r_model.debrisFrames = juiceGreenFrames;
		r_model.circular = true;

		
		r_model = bela1_models[4];
		models[4] = r_model;
		r_model.textureIndex = 107;
		r_model.speedFactor = 2.4f;
		r_model.points = 2;
		r_model.hitSound = 4;			                                    	
		r_model.frames = yellowFrameSprites;
		r_model.debrisFrames = jwFrames;
		r_model.circular = false;

		r_model = bela1_models[5];
		models[5] = r_model;
		r_model.textureIndex = 108;
		r_model.speedFactor = 1.8f;
		r_model.points = 1;
		r_model.hitSound = 5;			                                    	
		r_model.frames = redFrameSprites;
		r_model.debrisFrames = juiceRedFrames;
		r_model.circular = false;
		

		r_model = bela1_models[6];
		models[6] = r_model;
		r_model.textureIndex = 109;
		r_model.speedFactor = 1.7f;
		r_model.points = 2;
		r_model.hitSound = 6;			                                    	
		r_model.frames = redFrameSprites;
		r_model.debrisFrames = juiceRedFrames;
		r_model.circular = true;
		
		r_model = bela1_models[7];
		models[7] = r_model;
		r_model.textureIndex = 1;
		r_model.speedFactor = 2.4f;
		r_model.points = 2;
		r_model.hitSound = 6;			                                    	
		r_model.frames = fbjFrames;
		r_model.debrisFrames = jbFrames;
		r_model.circular = true;

		r_model = bela1_models[8];
		models[8] = r_model;
		r_model.textureIndex = 110;
		r_model.speedFactor = 2.2f;
		r_model.points = 2;
		r_model.hitSound = 6;			                                    	
		r_model.frames = jyFrames;
		r_model.debrisFrames = juiceYellowFrames;
		r_model.circular = true;
		
		r_model = append_model[0];
		models[9] = r_model;
		r_model.textureIndex = 166;
		r_model.speedFactor = 2.2f;
		r_model.points = 2;
		r_model.hitSound = 6;			                                    	
		r_model.frames = yellowFrameSprites;
		r_model.debrisFrames = jwFrames;
		r_model.circular = true;

		
		// Only the bomb entry sets isBomb; it gives no points and has a hitSound of -1.
		r_model = bola_model[0];
		models[10] = r_model;
		r_model.isBomb = true;
		r_model.textureIndex = 0;
		r_model.speedFactor = 2.08f;
		r_model.points = 0;
		r_model.hitSound = -1;
		r_model.frames = redFrameSprites;
		r_model.debrisFrames = juiceRedFrames;
		r_model.circular = true;	
		
		// These calls overwrite scale, so they must come before the multipliers below; models[10]
		// ends at baseAngle × 2.08 × 1.0 × 0.56, which is baseAngle × 1.1648.
		applyScale(models[0],0.910f);
		applyScale(models[1],0.910f);
		applyScale(models[2],0.960f);
		applyScale(models[3],0.910f);
		applyScale(models[5],0.910f);
		applyScale(models[6],0.910f);
		applyScale(models[8],0.980f);
		applyScale(models[4],0.940f);
		applyScale(models[7],1.000f);
		applyScale(models[10],1.000f);
		applyScale(models[9],1.000f);
		models[10].scale *= 0.56f;
		models[1].scale *= 0.75f;
		models[7].scale *= 0.42f;
		// Only entries 4, 5 and 7 get a radius here; the rest keep 0.
		models[7].radius = 26.0f;
		models[4].radius = 14.25f;
		models[5].scale *= 0.36f;
		models[5].radius = 27.0f;
				
	}
	
	
	/**
	 * Valid indices are 0 to 10 once initModels has run.
	 */
	public final ModelEntry getModel(int index) {                                                                          
		return models[index];
	}
	
}
