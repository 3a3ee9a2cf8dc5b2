/*
 * Snackbar styling: an InverseSurface container with InverseOnSurface content, CornerExtraSmall
 * shape and BodySmall typography. Each is assigned once at class initialization.
 */
package app.theme.tokens;

public abstract class SnackbarTokens {
   public static final ColorToken containerColor;
   public static final ColorToken contentColor;
   public static final ShapeToken shape;
   public static final TypeToken typography;

   static {
      containerColor = ColorToken.InverseSurface;
      shape = ShapeToken.CornerExtraSmall;
      contentColor = ColorToken.InverseOnSurface;
      typography = TypeToken.BodySmall;
   }
}
