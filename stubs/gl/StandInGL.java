/*
 * Stand-in for the GL renderer (the device's OpenGL ES is not rebuilt here): a GL10 that the game
 * draws into. It hands out texture names, keeps the bound texture and the matrix mode, and counts
 * the draw calls per bound texture, so a run can read what was drawn. Every other call does nothing.
 */
package gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL implements InvocationHandler {
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
    private final Map<Integer, Integer> drawsByTexture = new HashMap<>();
    private int[] generated = new int[0];
    private int nextName = 1;
    private int boundTexture = 0;
    private int matrixMode = GL10.GL_MODELVIEW;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glGenTextures":
                int count = (Integer) args[0];
                int[] names = (int[]) args[1];
                int offset = (Integer) args[2];
                for (int i = 0; i < count; i++) {
                    // Names run 1, 2, 3 across calls; real OpenGL ES promises only unused names.
                    names[offset + i] = nextName++;
                }
                generated = Arrays.copyOfRange(names, offset, offset + count);
                break;
            case "glBindTexture":
                boundTexture = (Integer) args[1];
                break;
            case "glMatrixMode":
                matrixMode = (Integer) args[0];
                break;
            case "glDrawArrays":
            case "glDrawElements":
                drawsByTexture.merge(boundTexture, 1, Integer::sum);
                break;
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        // Int returns give GL_NO_ERROR, booleans false, all else null, so glGetString gives null
        // here, unlike real OpenGL ES.
        return type == int.class ? Integer.valueOf(GL10.GL_NO_ERROR) : type == boolean.class ? Boolean.FALSE : null;
    }

    /**
     * The draw calls made with each texture name bound since the last clear.
     */
    public Map<Integer, Integer> drawsByTexture() {
        return drawsByTexture;
    }

    public void clearDraws() {
        drawsByTexture.clear();
    }

    /**
     * The position of a texture name in the last glGenTextures call, which for the game is the
     * atlas frame it belongs to; -1 for none.
     */
    public int textureIndex(int name) {
        for (int i = 0; i < generated.length; i++) {
            if (generated[i] == name) {
                return i;
            }
        }
        return -1;
    }

    public int boundTexture() {
        return boundTexture;
    }

    public int matrixMode() {
        return matrixMode;
    }
}
