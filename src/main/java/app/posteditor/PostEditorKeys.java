/*
 * Holds two static u0.b values, each built once from a singleton, false and a constant int.
 */
package app.posteditor;

public abstract class PostEditorKeys {
    public static final u0.b primaryKey = new u0.b(LazyItemSpacer.INSTANCE, false, 390147693);
    public static final u0.b secondaryKey = new u0.b(TypographyTextContent.INSTANCE, false, -1588684852);
}
