/*
 * Builds two u0.b values once in the static initializer, from SheetSingletonLambda's enterContent
 * and exitContent singletons, each with false and a fixed int.
 */
package app.player3;

public abstract class SheetAnimations {
    public static final u0.b enterTransition;
    public static final u0.b exitTransition;

    static {
        SheetSingletonLambda enterContent = SheetSingletonLambda.enterContent;
        enterTransition = new u0.b(enterContent, false, -149162385);
        SheetSingletonLambda exitContent = SheetSingletonLambda.exitContent;
        exitTransition = new u0.b(exitContent, false, 205401062);
    }
}
