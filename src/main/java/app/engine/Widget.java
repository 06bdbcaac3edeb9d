package app.engine;

public abstract class Widget {
    protected SpriteAssets atlas = null;
    protected GameContext owner;

    public Widget(GameContext stage) {
        this.owner = stage;
        // Takes the atlas from the stage's stage field, so stage must be non-null.
        this.atlas = stage.stage;
    }
}
