package app.engine;

public abstract class Widget {
    protected SpriteAssets atlas = null;
    protected GameContext owner;

    public Widget(GameContext owner) {
        this.owner = owner;
        // Takes the atlas from the owner's atlas field, so owner must be non-null.
        this.atlas = owner.atlas;
    }
}
