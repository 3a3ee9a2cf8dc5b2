/*
 * Holds four u0.b wrappers built once at class initialisation, each around a different
 * ContentLambda2 constant, with false and a fixed integer key.
 */
package app.jobs;

public abstract class TransitionComposables {
    public static final u0.b sheetLambda;
    public static final u0.b dialogLambda;
    public static final u0.b menuLambda;
    public static final u0.b toastLambda;

    static {
        ContentLambda2 contentLambda2 = ContentLambda2.NavigationContent;
        // Field names do not match the wrapped content: sheetLambda wraps NavigationContent and
        // dialogLambda wraps SystemBarsContent, so find uses by field, not by name.
        sheetLambda = new u0.b(contentLambda2, false, 1335637257);

        ContentLambda2 contentLambda22 = ContentLambda2.SystemBarsContent;
        dialogLambda = new u0.b(contentLambda22, false, 2124321796);

        ContentLambda2 contentLambda23 = ContentLambda2.BackgroundContent;
        menuLambda = new u0.b(contentLambda23, false, -1014343508);

        ContentLambda2 contentLambda24 = ContentLambda2.SnackbarContent;
        toastLambda = new u0.b(contentLambda24, false, -822367488);
    }
}
