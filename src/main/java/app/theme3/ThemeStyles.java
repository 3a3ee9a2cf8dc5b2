/*
 * Holds a single static u0.b built from ThemeStylesContent.INSTANCE when the class loads.
 */
package app.theme3;

public abstract class ThemeStyles {
   public static final u0.b style = new u0.b(ThemeStylesContent.INSTANCE, false, 148663703);
}
