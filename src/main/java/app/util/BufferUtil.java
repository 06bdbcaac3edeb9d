/*
 * Allocates direct byte buffers in native order and views them as float or short buffers for GL
 * pointers, and holds small helpers for bytes, angles and big-endian ints.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native order for GL, and the reads of the model files.
 */
public final class BufferUtil {

    private BufferUtil() {
    }

    public static ByteBuffer allocateBytes(int size) {
        return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    public static FloatBuffer allocateFloatBuffer(int count) {
        return asFloatBuffer(allocateBytes(count * 4));
    }

    public static FloatBuffer asFloatBuffer(ByteBuffer bytes) {
        // The order is set again on the given buffer because the view takes the byte order the
        // buffer has at that moment.
        return bytes.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static ShortBuffer asShortBuffer(ByteBuffer bytes) {
        return bytes.order(ByteOrder.nativeOrder()).asShortBuffer();
    }

    /**
     * The floats as bytes in native order, ready to be copied into a GL buffer.
     */
    public static byte[] toBytes(float[] values) {
        ByteBuffer buf = ByteBuffer.allocate(values.length * 4).order(ByteOrder.nativeOrder());
        buf.asFloatBuffer().put(values);
        // array() works because allocate makes a heap buffer, and the float view writes through to
        // it.
        return buf.array();
    }

    /**
     * The direction of (x, y), whose length is given, in radians from the x axis.
     */
    public static float computeAngle(float length, float x, float y) {
        // length is not used; atan2 gives -pi to pi, so (0, 1) gives pi/2.
        return (float) Math.atan2(y, x);
    }

    /**
     * A big-endian int, as the model files store their counts; -1 bytes at the end of the stream.
     */
    public static int readInt(ByteArrayInputStream stream) {
        // The bytes 00 00 01 02 give 258.
        return (stream.read() << 24) | (stream.read() << 16) | (stream.read() << 8) | stream.read();
    }
}
