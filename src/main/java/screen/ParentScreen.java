/*
 * Lets code reach the screen beneath a covering one.
 */
package screen;

import com.teltera.game.GameScreen;

/**
 * A screen shown over another one, which it returns to.
 */
public interface ParentScreen {
    GameScreen parent();
}
