package app.callbacks;

public abstract class DialogComposables {
    /**
     * Wraps the shared empty lambda once, so every user gets this same instance.
     */
    public static final u0.b dialogContent = new u0.b(ContentLambda.INSTANCE, false, 728654283);
}
