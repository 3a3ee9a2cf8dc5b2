/*
 * Holds two shared composable lambdas, each wrapping a stateless singleton content object under a
 * fixed key. They are built once at class initialization and reused by every caller.
 */
package app.screens;

public abstract class ScreenComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl screenContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(285337329, false, ScreenContent.INSTANCE);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl notificationsContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1204177079, false, NotificationsLazyItemContent.INSTANCE);
}
