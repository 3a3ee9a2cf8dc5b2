/*
 * Three spacing sizes set in the static initializer: small 24.0, compact 32.0 and medium 56.0.
 */
package app.theme.tokens;

public abstract class SpacingTokens {
   public static final float small;
   public static final float medium;
   public static final float compact;

   static {
      compact = (float)32.0;
      medium = (float)56.0;
      small = (float)24.0;
   }
}
