/*
 * Scrim constant: one opacity, 0.38, set when the class initializes.
 */
package app.theme.tokens;

public abstract class ScrimTokens {
   public static final float opacity;

   static {
      ColorToken backgroundColor = ColorToken.Background;
      opacity = 0.38F;
   }
}
