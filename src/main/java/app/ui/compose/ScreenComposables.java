package app.ui.compose;

public abstract class ScreenComposables {
    /**
     * Wraps the single shared DefaultScreenContent instance once, so every reader gets the same
     * holder object.
     */
    public static final u0.b contentLambda = new u0.b(DefaultScreenContent.INSTANCE, false, -96643292);
}
