/*
 * Colour and shape roles built by chaining, where most fields copy a field assigned earlier. As a
 * result the twenty-nine ColorToken fields resolve to only five tokens: Primary, OnSurface, Error,
 * OnSurfaceVariant and Outline. shape is CornerExtraSmall. Each copy must come after its source in
 * the initializer, because a blank final cannot be read before it is assigned.
 */
package app.theme.tokens;

public abstract class ColorRoles {
   public static final ColorToken primary;
   public static final ShapeToken shape;
   public static final ColorToken onSurface;
   public static final ColorToken onSurfaceText;
   public static final ColorToken onSurfaceLabel;
   public static final ColorToken onSurfaceIcon;
   public static final ColorToken onSurfaceOutline;
   public static final ColorToken onSurfaceHint;
   public static final ColorToken error;
   public static final ColorToken onSurfaceHover;
   public static final ColorToken errorText;
   public static final ColorToken onSurfaceVariant;
   public static final ColorToken errorLabel;
   public static final ColorToken errorIcon;
   public static final ColorToken errorHint;
   public static final ColorToken onSurfaceFocus;
   public static final ColorToken primaryFocus;
   public static final ColorToken onSurfaceVariantIcon;
   public static final ColorToken primaryLabel;
   public static final ColorToken onSurfaceVariantHover;
   public static final ColorToken onSurfaceVariantText;
   public static final ColorToken onSurfaceInput;
   public static final ColorToken onSurfaceVariantLabel;
   public static final ColorToken onSurfaceVariantLeading;
   public static final ColorToken onSurfaceVariantTrailing;
   public static final ColorToken onSurfaceVariantHint;
   public static final ColorToken onSurfaceVariantPlaceholder;
   public static final ColorToken outline;
   public static final ColorToken onSurfaceVariantSupporting;
   public static final ColorToken onSurfaceVariantPrefix;

   static {
      primary = ColorToken.Primary;
      shape = ShapeToken.CornerExtraSmall;
      onSurface = ColorToken.OnSurface;
      // onSurfaceText through onSurfaceHint, and later onSurfaceHover, onSurfaceFocus and
      // onSurfaceInput, each copy the previous link, so all of them equal OnSurface. Repointing
      // onSurface changes the whole chain.
      onSurfaceText = onSurface;
      onSurfaceLabel = onSurfaceText;
      onSurfaceIcon = onSurfaceLabel;
      onSurfaceOutline = onSurfaceIcon;
      onSurfaceHint = onSurfaceOutline;
      error = ColorToken.Error;
      ColorToken onSurfaceVariantColor = ColorToken.OnSurfaceVariant;
      onSurfaceHover = onSurfaceHint;
      // errorText, errorLabel, errorIcon and errorHint chain off error, so all four are
      // ColorToken.Error.
      errorText = error;
      onSurfaceVariant = onSurfaceVariantColor;
      errorLabel = errorText;
      errorIcon = errorLabel;
      errorHint = errorIcon;
      onSurfaceFocus = onSurfaceHover;
      // primaryFocus and primaryLabel chain off primary, so both are Primary.
      primaryFocus = primary;
      // The chain from onSurfaceVariantIcon to onSurfaceVariantPrefix copies onSurfaceVariant step
      // by step, so all ten of those roles are OnSurfaceVariant.
      onSurfaceVariantIcon = onSurfaceVariant;
      primaryLabel = primaryFocus;
      onSurfaceVariantHover = onSurfaceVariantIcon;
      onSurfaceVariantText = onSurfaceVariantHover;
      onSurfaceInput = onSurfaceFocus;
      TypeToken bodyLarge = TypeToken.BodyLarge;
      onSurfaceVariantLabel = onSurfaceVariantText;
      onSurfaceVariantLeading = onSurfaceVariantLabel;
      onSurfaceVariantTrailing = onSurfaceVariantLeading;
      onSurfaceVariantHint = onSurfaceVariantTrailing;
      onSurfaceVariantPlaceholder = onSurfaceVariantHint;
      outline = ColorToken.Outline;
      onSurfaceVariantSupporting = onSurfaceVariantPlaceholder;
      onSurfaceVariantPrefix = onSurfaceVariantSupporting;
   }
}
