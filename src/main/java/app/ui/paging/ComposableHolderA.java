package app.ui.paging;

/**
 * Wraps the videos screen body once, so every caller shares the same instance.
 */
public abstract class ComposableHolderA {
    public static final u0.b composable;

    static {
        VideosComposables content = VideosComposables.videosScreen;
        composable = new u0.b(content, false, -1048529116);
    }
}
