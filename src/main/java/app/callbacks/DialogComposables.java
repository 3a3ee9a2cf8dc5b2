/*
 * Holds one shared composable lambda whose body is ContentLambda, so it renders nothing.
 */
package app.callbacks;

public abstract class DialogComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl dialogContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(728654283, false, ContentLambda.INSTANCE);
}
