/*
 * Holds one shared ComposableLambdaImpl, created once at class initialization around
 * DefaultStyleLambda.INSTANCE with a fixed key.
 */
package app.ui.state2;

public abstract class DefaultStyle {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl defaultStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-428944913, false, DefaultStyleLambda.INSTANCE);
}
