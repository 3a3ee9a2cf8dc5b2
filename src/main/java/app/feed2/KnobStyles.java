/*
 * Builds two shared u0.b values once at class load, each from its own ComposableSlotLambda
 * singleton, and exposes them as ACTIVE_STYLE and INACTIVE_STYLE.
 */
package app.feed2;

public abstract class KnobStyles {
    public static final u0.b ACTIVE_STYLE;
    public static final u0.b INACTIVE_STYLE;

    static {
        ComposableSlotLambda dismissInstance = ComposableSlotLambda.dismissInstance;
        ACTIVE_STYLE = new u0.b(dismissInstance, false, -1950377794);
        ComposableSlotLambda buttonInstance = ComposableSlotLambda.buttonInstance;
        INACTIVE_STYLE = new u0.b(buttonInstance, false, 1165710542);
    }
}
