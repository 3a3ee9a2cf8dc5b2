/*
 * Constants set once in the static initializer: an 80.0 container size, SecondaryContainer and
 * OnSecondaryContainer colours, a Secondary focus colour, LabelMedium type and CornerFull shape.
 */
package app.theme.tokens;

public abstract class FabTokens {
   public static final float containerSize;
   public static final ColorToken containerColor;
   public static final ColorToken iconColor;
   public static final ColorToken colorVariant;
   public static final ColorToken disabledColor;
   public static final ColorToken focusColor;
   public static final TypeToken labelType;
   public static final ShapeToken shape;

   static {
      ColorToken surfaceContainer = ColorToken.SurfaceContainer;
      float elevation = ElevationTokens.baseLevel;
      containerSize = (float)80.0;
      containerColor = ColorToken.SecondaryContainer;
      iconColor = ColorToken.OnSecondaryContainer;
      colorVariant = ColorToken.OnSurfaceVariant;
      // disabledColor copies colorVariant, so both are OnSurfaceVariant. It has to stay below that
      // assignment.
      disabledColor = colorVariant;
      focusColor = ColorToken.Secondary;
      labelType = TypeToken.LabelMedium;
      shape = ShapeToken.CornerFull;
   }
}
