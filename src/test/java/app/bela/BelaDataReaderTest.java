/*
 * Checks that BelaDataReader.readModel reads a big-endian mesh into buffers that the test reads
 * back in native order. It also checks that a zero count read next leaves a second mesh empty. The
 * static fileOrder is set before reading and applies to every read after it.
 */
package app.bela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

import org.junit.Test;

public class BelaDataReaderTest {

    /**
     * DataOutputStream always writes big-endian: a 1, then 3 shorts, 9 floats (0.5 to 8.5), 6
     * floats (0 to 0.5) and two zero ints. The last zero is what the second read consumes.
     */
    private static byte[] oneTriangle() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeInt(3);
        for (int i = 0; i < 3; i++) out.writeShort(i);
        out.writeInt(9);
        for (int i = 0; i < 9; i++) out.writeFloat(i + 0.5f);
        out.writeInt(6);
        for (int i = 0; i < 6; i++) out.writeFloat(i / 10f);
        out.writeInt(0);
        out.writeInt(0);
        return bytes.toByteArray();
    }

    @Test
    public void readsABigEndianMeshIntoNativeBuffers() throws IOException {
        BelaDataReader.fileOrder = ByteOrder.BIG_ENDIAN;
        ByteArrayInputStream in = new ByteArrayInputStream(oneTriangle());
        MeshBuffers mesh = new MeshBuffers();
        BelaDataReader.readModel(mesh, in, new byte[1024]);
        assertEquals(3, mesh.vertexCount);
        // 36 bytes hold the 9 floats at 4 bytes each; index 8 is the last of them, 8 + 0.5.
        assertEquals(36, mesh.vertexBuffer.capacity());
        assertEquals(8.5f, mesh.vertexBuffer.order(ByteOrder.nativeOrder()).asFloatBuffer().get(8), 0);
        // Index 5 of the six texture floats is 5 / 10 = 0.5.
        assertEquals(0.5f, mesh.texCoordBuffer.order(ByteOrder.nativeOrder()).asFloatBuffer().get(5), 1e-6);

        // The trailing 0 is an empty mesh: nothing more is read and the buffers stay unset.
        MeshBuffers empty = new MeshBuffers();
        BelaDataReader.readModel(empty, in, new byte[1024]);
        assertEquals(0, empty.vertexCount);
        assertNull(empty.vertexBuffer);
    }
}
