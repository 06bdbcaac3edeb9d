package app.scene;

import app.engine.BodySprite;
import app.engine.BoxBodySprite;
import app.engine.Sprite3;
import app.engine.BombSprite;
import app.engine.Widget;
import app.pool.ObjectPool;

final class SpritePool extends ObjectPool {
    public final int kind;
    final Widget owner;

    @Override // app.pool.ObjectPool
    protected final Object createItem() {
        // Kind 0 is Sprite3, 1 BoxBodySprite, 2 BodySprite, 3 BombSprite, and any other value
        // Projectile. Kind 3 casts owner, so it needs a SpriteManager owner.
        switch (this.kind) {
            case 0:
                return new Sprite3();
            case 1:
                return new BoxBodySprite();
            case 2:
                return new BodySprite();
            case 3:
                return new BombSprite(((SpriteManager) this.owner).fuseSpark);
            default:
                return new Projectile();
        }
    }

    public SpritePool(Widget owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        fillPool(32);
    }

    public SpritePool(SpriteManager owner) {
        super(0);
        this.kind = 3;
        this.owner = owner;
        fillPool(8);
    }

    /**
     * Java picks this overload for a SpriteManager argument, so new SpritePool(manager, k) fills
     * 16, not 32.
     */
    public SpritePool(SpriteManager owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        fillPool(16);
    }
}
