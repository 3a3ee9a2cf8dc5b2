/*
 * Holds one shared composable lambda wrapping VideosComposables.floatContent under a fixed key,
 * created once at class initialization.
 */
package app.ui.paging;

public abstract class ComposableHolderB {
    public static final androidx.compose.runtime.internal.ComposableLambda composable;

    static {
        VideosComposables content = VideosComposables.floatContent;
        composable = new androidx.compose.runtime.internal.ComposableLambdaImpl(124837644, false, content);
    }
}
