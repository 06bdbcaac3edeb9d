/*
 * Holds the screen metrics as static fields that all code shares. The defaults describe a 480 x
 * 320 screen until setViewport stores the real pixel size and marks the layout ready.
 */
package app.display;

/**
 * The screen metrics. The world is worldHeight (320) units tall, with its origin at the screen
 * centre; scale is the pixels per world unit. screenWidth and screenHeight are pixels.
 */
public class Layout {
    public static float scale = 1.0F;
    public static int worldWidth = 480;
    public static int worldHeight = 320;
    public static int designWidth = 480;
    public static int designHeight = 320;
    public static int screenWidth = 480;
    public static int screenHeight = 320;
    private static boolean ready = false;

    /**
     * Takes the real surface size in pixels, once the GL surface has it.
     */
    public static void setViewport(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // Only the screen fields change here. scale and the world and design sizes keep their
        // values.
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
