/*
 * Holds one ComposableLambdaImpl, built at class load with a fixed key, around
 * DefaultScreenContent.INSTANCE.
 */
package app.ui.compose;

public abstract class ScreenComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl contentLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-96643292, false, DefaultScreenContent.INSTANCE);
}
