/*
 * Holds four u0.b values that are built once in the static initializer. Each wraps a
 * ComposableSlotContent constant together with false and a fixed int. Going by the code,
 * editLambda wraps TEXT_BUTTON, deleteLambda DEFAULT_TEXT_BUTTON, complainLambda PLAIN_ICON_BUTTON
 * and blockLambda REACTIONS_COUNT_TEXT.
 */
package app.post.ui;

public abstract class PostActionComposables {
    public static final u0.b editLambda;
    public static final u0.b deleteLambda;
    public static final u0.b complainLambda;
    public static final u0.b blockLambda;

    static {
        ComposableSlotContent textButton = ComposableSlotContent.TEXT_BUTTON;
        editLambda = new u0.b(textButton, false, 512281687);
        ComposableSlotContent defaultTextButton = ComposableSlotContent.DEFAULT_TEXT_BUTTON;
        deleteLambda = new u0.b(defaultTextButton, false, 706796486);
        ComposableSlotContent plainIconButton = ComposableSlotContent.PLAIN_ICON_BUTTON;
        complainLambda = new u0.b(plainIconButton, false, 1929716919);
        ComposableSlotContent reactionsCountText = ComposableSlotContent.REACTIONS_COUNT_TEXT;
        blockLambda = new u0.b(reactionsCountText, false, 1796464411);
    }
}
