/*
 * Chip colours: the label uses Primary, set at its declaration, and the selected container uses
 * SecondaryContainer, set in the static initializer.
 */
package app.theme.tokens;

public abstract class ChipTokens {
   public static final ColorToken labelColor = ColorToken.Primary;
   public static final ColorToken selectedContainerColor;

   static {
      ShapeToken shape = ShapeToken.CornerExtraExtraLarge;
      selectedContainerColor = ColorToken.SecondaryContainer;
   }
}
