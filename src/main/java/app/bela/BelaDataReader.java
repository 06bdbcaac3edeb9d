/*
 * Decodes binary mesh blocks from a stream into direct ByteBuffers in the device's byte order. The
 * static fileOrder is shared state: a loader sets it from each file's header before calling
 * readModel. readModel reads a presence flag, a 16-bit block and three 32-bit float blocks, and
 * sends the float blocks through toNativeBuffer.
 */
package app.bela;

import app.util.BufferUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BelaDataReader {
	public static ByteOrder fileOrder = ByteOrder.LITTLE_ENDIAN;
	public static ByteOrder nativeOrder = ByteOrder.nativeOrder();

		
	/**
	 * Swaps each 4-byte group of data in place when fileOrder differs from nativeOrder, so bytes
	 * 01 02 03 04 become 04 03 02 01, then copies the first size bytes; size must be a multiple of
	 * 4 and no larger than data.
	 */
	private static ByteBuffer toNativeBuffer(int size, byte[] data) {
		ByteBuffer buf = ByteBuffer.allocateDirect(size);
		buf.order(nativeOrder);
		byte b;
		
		if(fileOrder != nativeOrder) {
			for(int i = 0; i < size; i+=4) {
				b = data[i]; data[i] = data[i+3]; data[i+3] = b;
				b = data[i+1]; data[i+1] = data[i+2]; data[i+2] = b;			
			}
		}
		buf.put(data,0,size);
		buf.position(0);
		
		return buf;
	}
	
	public static void readFully(ByteArrayInputStream stream, int numBytes, byte[] data) throws IOException {
		int totalRead = 0;
		int n;
		int grace = 100;
		
		while (totalRead < numBytes) {
			n = stream.read(data, totalRead, numBytes - totalRead);
			if (n == -1) {
				break;
			}
			totalRead += n;
			if (totalRead == n || --grace == 0) {
				break;
			}
		}
		
	}
	
	
	protected  static void readModel(MeshBuffers model, ByteArrayInputStream stream, byte[] tmp) throws IOException {
		
		// A zero flag leaves model untouched, with vertexCount 0 and null buffers.
		if (BufferUtil.readInt(stream) == 0) {
			return;
		}
		
		ByteBuffer buf;
		byte b;
				
		int size;
		
		
		// vertexLength counts 16-bit values, so 300 means 600 bytes, with each byte pair swapped
		// when the orders differ.
		int vertexLength = BufferUtil.readInt(stream);
		int bytesToRead = 2 * vertexLength;	
		readFully(stream,bytesToRead, tmp);
		buf = ByteBuffer.allocateDirect(bytesToRead);
		buf.order(nativeOrder);
		if(fileOrder != nativeOrder) {	
			for(int i = 0; i < bytesToRead; i+=2) {
				b = tmp[i]; tmp[i] = tmp[i+1]; tmp[i+1] = b;
			}
		}
		buf.put(tmp,0,bytesToRead);
		buf.position(0);
		
		model.vertexCount = vertexLength;
		
		// Each float block is preceded by its float count, so 300 floats read 1200 bytes; tmp is
		// reused and must hold the largest block.
		size = 4 * BufferUtil.readInt(stream);
		readFully(stream, size, tmp);
		model.vertexBuffer =  toNativeBuffer(size,tmp);

		size = 4 * BufferUtil.readInt(stream);
		readFully(stream, size, tmp);
		model.texCoordBuffer =  toNativeBuffer(size,tmp);

		// the last block is read and converted but not kept
		size = 4 * BufferUtil.readInt(stream);
		readFully(stream, size, tmp);
		toNativeBuffer(size,tmp);
	}
	
}
