/*
 * Search bar constants set in one static initializer. Sizes are plain floats, such as a 256
 * container width, 48 height, 38 icon height, 96 avatar size and 216 menu width, alongside colour,
 * shape and type tokens. Several fields copy another field or a local, so they hold the same token
 * or number as their source.
 */
package app.theme.tokens;

public abstract class SearchBarTokens {
   /**
    * containerColor is set by its declaration. Static initializers run in textual order, so this
    * runs before the static block, and the later copy into containerColorAlt sees
    * SurfaceContainerHighest.
    */
   public static final ColorToken containerColor = ColorToken.SurfaceContainerHighest;
   public static final ColorToken focusColor;
   public static final float containerWidth;
   public static final ColorToken onSurface;
   public static final float containerHeight;
   public static final float iconHeight;
   public static final float avatarSize;
   public static final ShapeToken shape;
   public static final ColorToken hintColor;
   public static final ColorToken primaryContainer;
   public static final ColorToken onPrimary;
   public static final ColorToken onPrimaryContainer;
   public static final ColorToken tertiaryContainer;
   public static final ColorToken onTertiaryContainer;
   public static final ColorToken outlineColor;
   public static final float spacing;
   public static final ColorToken containerHighColor;
   public static final float outlineStroke;
   public static final ColorToken containerColorAlt;
   public static final ShapeToken cornerShape;
   public static final float leadingWidth;
   public static final float trailingWidth;
   public static final float trailingWidthDefault;
   public static final float outlineWidth;
   public static final TypeToken displayType;
   public static final float menuWidth;
   public static final TypeToken labelType;
   public static final ColorToken onSurfaceAlt;

   static {
      containerWidth = (float)256;
      labelType = TypeToken.BodyLarge;
      onPrimary = ColorToken.OnPrimary;
      ColorToken primary = ColorToken.Primary;
      ShapeToken fullShape = ShapeToken.CornerExtraExtraLarge;
      spacing = (float)8;
      // focusColor and, later, hintColor take the locals primary and onSurfaceVariant, so they are
      // Primary and OnSurfaceVariant.
      focusColor = primary;
      containerHeight = (float)48;
      outlineStroke = (float)2;
      onSurface = ColorToken.OnSurface;
      containerHighColor = ColorToken.SurfaceContainerHigh;
      float elevation = ElevationTokens.baseLevel;
      ColorToken onSurfaceVariant = ColorToken.OnSurfaceVariant;
      shape = ShapeToken.CornerSmall;
      iconHeight = (float)38;
      menuWidth = (float)216;
      outlineColor = ColorToken.Outline;
      outlineWidth = (float)1;
      tertiaryContainer = ColorToken.TertiaryContainer;
      onTertiaryContainer = ColorToken.OnTertiaryContainer;
      hintColor = onSurfaceVariant;
      trailingWidth = (float)80;
      leadingWidth = (float)52;
      // trailingWidthDefault copies trailingWidth just above it, so both are 80. cornerShape
      // likewise equals shape, which is CornerSmall.
      trailingWidthDefault = trailingWidth;
      cornerShape = shape;
      avatarSize = (float)96;
      displayType = TypeToken.DisplayLarge;
      primaryContainer = ColorToken.PrimaryContainer;
      onPrimaryContainer = ColorToken.OnPrimaryContainer;
      containerColorAlt = containerColor;
      onSurfaceAlt = onSurface;
   }
}
