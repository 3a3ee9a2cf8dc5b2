/*
 * Disabled-state pair: an OnSurfaceVariant content colour and a 0.38 opacity.
 */
package app.theme.tokens;

public abstract class DisabledOpacityTokens {
   public static final ColorToken contentColor = ColorToken.OnSurfaceVariant;
   public static final float opacity;

   static {
      opacity = 0.38F;
   }
}
