/*
 * Button styling constants, each assigned once in the static initializer. They cover a 40.0
 * container height, a 1.0 outline width, an 18.0 icon padding, disabled and state opacities of
 * 0.38 and 0.12, and colour and LabelLarge type tokens.
 */
package app.theme.tokens;

public abstract class ButtonTokens {
   public static final float containerHeight;
   public static final ColorToken containerColor;
   public static final ColorToken onContainerColor;
   public static final ColorToken outlineColor;
   public static final float outlineWidth;
   public static final ColorToken labelColor;
   public static final TypeToken labelType;
   public static final ColorToken disabledLabelColor;
   public static final float disabledOpacity;
   public static final float stateOpacity;
   public static final float iconPadding;

   static {
      containerHeight = (float)40.0;
      containerColor = ColorToken.SecondaryContainer;
      onContainerColor = ColorToken.OnSecondaryContainer;
      outlineColor = ColorToken.Outline;
      outlineWidth = (float)1.0;
      labelColor = ColorToken.OnSurface;
      labelType = TypeToken.LabelLarge;
      ShapeToken shape = ShapeToken.CornerExtraExtraLarge;
      // disabledLabelColor copies labelColor, so both are OnSurface. It must stay after the
      // labelColor assignment, which the compiler enforces for blank finals.
      disabledLabelColor = labelColor;
      disabledOpacity = 0.38F;
      stateOpacity = 0.12F;
      iconPadding = (float)18.0;
   }
}
