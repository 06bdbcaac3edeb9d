package androidx.recyclerview.widget;

/**
 * A texture's GL parameters, applied by TextureManager when the texture is uploaded.
 */
public final class z_2 {
    /** GL_TEXTURE_MAG_FILTER */
    public int a;
    /** GL_TEXTURE_MIN_FILTER */
    public int b;
    /** GL_TEXTURE_WRAP_S */
    public int c;
    /** GL_TEXTURE_WRAP_T */
    public int d;

    public z_2(int unused) {
    }
}
