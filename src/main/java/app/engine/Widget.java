package app.engine;

public abstract class Widget {
    protected Atlas atlas = null;
    protected GameState stage;

    public Widget(GameState stage) {
        this.stage = stage;
        // Takes the atlas from the stage's stage field, so stage must be non-null.
        this.atlas = stage.stage;
    }
}
