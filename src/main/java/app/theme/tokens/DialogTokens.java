/*
 * Dialog constants: a SurfaceContainerLow container colour set at its declaration, and an
 * elevation copied from ElevationTokens.raisedLevel during class initialization.
 */
package app.theme.tokens;

public abstract class DialogTokens {
   public static final ColorToken containerColor = ColorToken.SurfaceContainerLow;
   public static final float elevation;

   static {
      ShapeToken shape = ShapeToken.CornerExtraLargeTop;
      ColorToken headlineColor = ColorToken.OnSurfaceVariant;
      elevation = ElevationTokens.raisedLevel;
   }
}
