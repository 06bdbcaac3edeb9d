package app.bela;

/**
 * A texture's GL parameters, applied by TextureManager when the texture is uploaded.
 */
public final class TextureParams {
    /** GL_TEXTURE_MAG_FILTER */
    public int magFilter;
    /** GL_TEXTURE_MIN_FILTER */
    public int minFilter;
    /** GL_TEXTURE_WRAP_S */
    public int wrapS;
    /** GL_TEXTURE_WRAP_T */
    public int wrapT;
}
