/*
 * Disabled-state constants: an OnSurfaceVariant content colour and a 0.38 opacity.
 * disabledContentColor copies contentColor after it is set, so it is also OnSurfaceVariant.
 */
package app.theme.tokens;

public abstract class DisabledTokens {
   public static final ColorToken contentColor;
   public static final ColorToken disabledContentColor;
   public static final float opacity;

   static {
      contentColor = ColorToken.OnSurfaceVariant;
      opacity = 0.38F;
      ColorToken outlineVariant = ColorToken.OutlineVariant;
      disabledContentColor = contentColor;
   }
}
