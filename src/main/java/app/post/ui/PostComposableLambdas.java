/*
 * Holds four u0.b values created once in the static initializer, each around a slot content with
 * false and a fixed int. headerLambda wraps PADDED_ICON_BUTTON, footerLambda the
 * AnimatedContentBody singleton, actionLambda ICON_BUTTON and menuLambda ALT_PADDED_ICON_BUTTON.
 */
package app.post.ui;

public abstract class PostComposableLambdas {
    public static final u0.b headerLambda;
    public static final u0.b footerLambda;
    public static final u0.b actionLambda;
    public static final u0.b menuLambda;

    static {
        ComposableSlotContent paddedIconButton = ComposableSlotContent.PADDED_ICON_BUTTON;
        headerLambda = new u0.b(paddedIconButton, false, -1850709465);
        footerLambda = new u0.b(AnimatedContentBody.INSTANCE, false, 890953949);
        ComposableSlotContent iconButton = ComposableSlotContent.ICON_BUTTON;
        actionLambda = new u0.b(iconButton, false, -1757350556);
        ComposableSlotContent altPaddedIconButton = ComposableSlotContent.ALT_PADDED_ICON_BUTTON;
        menuLambda = new u0.b(altPaddedIconButton, false, 1033353004);
    }
}
