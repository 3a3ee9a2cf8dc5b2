/*
 * Same table as VisibilityLookup: NONE 1, HIDDEN 2, EXPANDED 3.
 */
package app.lambda;

public abstract class VisibilityMapping {
    public static final int[] $SwitchMap$app$lambda$PanelState;

    static {
        int[] mapping = new int[PanelState.values().length];
        // Each store is guarded, so an absent constant leaves 0 and the others still fill.
        try {
            mapping[PanelState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PanelState.HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PanelState.EXPANDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$lambda$PanelState = mapping;
    }
}
