/*
 * Holds one composable lambda, created once at class load, whose block is
 * ChatTextButtonContent.instance.
 */
package uicommon;

public abstract class ConfigDefaults {
  public static final androidx.compose.runtime.internal.ComposableLambda options =
      new androidx.compose.runtime.internal.ComposableLambdaImpl(-805913598, false, ChatTextButtonContent.instance);
}
