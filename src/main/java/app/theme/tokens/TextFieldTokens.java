/*
 * Exposes a single text field constant, textColor, which the static initializer sets to
 * ColorToken.OnSurface.
 */
package app.theme.tokens;

public abstract class TextFieldTokens {
   public static final ColorToken textColor;

   static {
      ColorToken backgroundColor = ColorToken.Background;
      float elevation = ElevationTokens.baseLevel;
      ShapeToken shape = ShapeToken.CornerExtraExtraLarge;
      TypeToken typography = TypeToken.BodyLarge;
      textColor = ColorToken.OnSurface;
   }
}
