/*
 * Holds one shared composable lambda wrapping VideosComposables.videosScreen under a fixed key,
 * created once at class initialization.
 */
package app.ui.paging;

public abstract class ComposableHolderA {
    public static final androidx.compose.runtime.internal.ComposableLambda composable;

    static {
        VideosComposables content = VideosComposables.videosScreen;
        composable = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1048529116, false, content);
    }
}
