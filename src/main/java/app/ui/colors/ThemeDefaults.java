/*
 * Holds one shared ComposableLambdaImpl, built once at class load around ColorsPreview.INSTANCE
 * with a fixed key and the tracked flag false.
 */
package app.ui.colors;

public abstract class ThemeDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl defaultToken = new androidx.compose.runtime.internal.ComposableLambdaImpl(-473761221, false, ColorsPreview.INSTANCE);
}
