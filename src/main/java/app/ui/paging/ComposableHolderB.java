package app.ui.paging;

/**
 * Wraps floatContent once, so every caller shares the same instance.
 */
public abstract class ComposableHolderB {
    public static final u0.b composable;

    static {
        VideosComposables content = VideosComposables.floatContent;
        composable = new u0.b(content, false, 124837644);
    }
}
