/*
 * Card constants set in one static initializer: Primary, OnSurface and OnSurfaceVariant colours
 * and a 20.0 padding.
 */
package app.theme.tokens;

public abstract class CardTokens {
   public static final ColorToken primary;
   public static final ColorToken contentColor;
   public static final ColorToken contentColorAlt;
   public static final ColorToken onSurfaceVariant;
   public static final float padding;

   static {
      contentColor = ColorToken.OnSurface;
      // contentColorAlt copies contentColor, so both resolve to OnSurface.
      contentColorAlt = contentColor;
      padding = (float)20.0;
      primary = ColorToken.Primary;
      onSurfaceVariant = ColorToken.OnSurfaceVariant;
   }
}
