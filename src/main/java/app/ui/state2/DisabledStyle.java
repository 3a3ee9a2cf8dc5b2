/*
 * Holds one shared ComposableLambdaImpl, created once at class initialization around
 * TagsHeaderItem.INSTANCE with a fixed key.
 */
package app.ui.state2;

public abstract class DisabledStyle {
   public static final androidx.compose.runtime.internal.ComposableLambdaImpl disabledStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1747338382, false, TagsHeaderItem.INSTANCE);
}
