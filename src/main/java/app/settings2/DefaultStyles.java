package app.settings2;

/**
 * Two shared u0.b constants, created once at class load, each built around a different content
 * singleton.
 */
public abstract class DefaultStyles {
    public static final u0.b primaryStyle = new u0.b(TextButtonLabel.INSTANCE, false, 1061702000);
    public static final u0.b secondaryStyle = new u0.b(MessageContent.INSTANCE, false, 25740400);
}
