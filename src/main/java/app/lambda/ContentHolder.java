/*
 * Shared composable lambda built once around ContentSlot.INSTANCE, which draws nothing.
 */
package app.lambda;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
public abstract class ContentHolder {
   public static final ComposableLambdaImpl CONTENT_LAMBDA = new ComposableLambdaImpl(-446526074, false, ContentSlot.INSTANCE);
}
