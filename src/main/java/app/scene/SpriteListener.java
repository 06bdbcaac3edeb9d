/*
 * Notified by SpriteManager.update when a sprite it stepped stops being visible.
 */
package app.scene;

import app.engine.Sprite3;

public interface SpriteListener {
    void onSpriteRemoved(Sprite3 sprite);
}
