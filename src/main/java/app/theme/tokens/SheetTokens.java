/*
 * Sheet constants: a 40.0 grabber width, CornerFull shape, and small and large spacings of 8.0 and
 * 24.0. Each is assigned once at class initialization.
 */
package app.theme.tokens;

public abstract class SheetTokens {
   public static final float grabberWidth;
   public static final ShapeToken shape;
   public static final float spacingSmall;
   public static final float spacingLarge;

   static {
      grabberWidth = (float)40.0;
      shape = ShapeToken.CornerFull;
      spacingSmall = (float)8.0;
      spacingLarge = (float)24.0;
   }
}
