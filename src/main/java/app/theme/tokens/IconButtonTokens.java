/*
 * Icon button constants: a 48.0 container size, a 3.0 state-layer padding and TitleSmall label
 * type. iconColor comes from the local primary read at the top of the static block, so it is
 * ColorToken.Primary.
 */
package app.theme.tokens;

public abstract class IconButtonTokens {
   public static final float containerSize;
   public static final ColorToken iconColor;
   public static final float stateLayerPadding;
   public static final TypeToken labelType;

   static {
      ColorToken primary = ColorToken.Primary;
      stateLayerPadding = (float)3.0;
      R.f_2.b(stateLayerPadding);
      ColorToken surface = ColorToken.Surface;
      float elevation = ElevationTokens.baseLevel;
      containerSize = (float)48.0;
      ShapeToken shape = ShapeToken.CornerExtraExtraLarge;
      iconColor = primary;
      labelType = TypeToken.TitleSmall;
   }
}
